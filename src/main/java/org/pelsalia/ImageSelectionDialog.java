/*
 * Shows the thumbnails of an ImageCache in a wrapping single-selection list and records which one
 * is confirmed. showDialog resets the result, rebuilds the content from the cache and opens the
 * modal dialog. Because the dialog is modal, the call returns only after the dialog is hidden, so
 * getSelection is read afterwards. Selecting an entry enables OK, and a double-click clicks OK.
 * actionPerformed turns the selected icon back into a file name by reading its description, which
 * ImageCache set to the file name.
 */
package org.pelsalia;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal picker over the cached thumbnails; getSelection gives the chosen file name, or null after
 * Cancel or a close of the window.
 */
public class ImageSelectionDialog extends JDialog implements ActionListener,
		ListSelectionListener
{
	private static final long	serialVersionUID	= -8593612347003196803L;

	/**
	 * Both command strings are compared in actionPerformed, so each button must keep its own
	 * command.
	 */
	static private final String	CANCEL_COMMAND		= "Cancel";
	static private final String	OK_COMMAND			= "Ok";

	private JButton				cancelButton		= null;
	private JButton				okButton			= null;

	private JList					listControl			= null;
	private final ImageCache		images;

	private String					selectedFile		= null;

	/**
	 * Only stores the cache; nothing is built until showDialog, so the list reflects the cache
	 * when the dialog is opened, not when it is constructed.
	 */
	public ImageSelectionDialog(JFrame owner, final ImageCache images)
	{
		super(owner, "Select image", true);
		this.images = images;
	}

	public void showDialog()
	{
		// The content is rebuilt on every call, so the list matches the cache at that moment, and no
		// earlier choice is reported.
		selectedFile = null;
		setContentPane(createContentPane());
		this.pack();
		setResizable(true);
		setVisible(true);
	}

	public String getSelection()
	{
		return selectedFile;
	}

	/**
	 * Lets the anonymous mouse listener reach the OK button that the current content pane holds.
	 */
	JButton getOKButton()
	{
		return okButton;
	}

	private Container createContentPane()
	{
		// Create the bottom line.
		cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand(CANCEL_COMMAND);
		cancelButton.addActionListener(this);

		okButton = new JButton(OK_COMMAND);
		okButton.setActionCommand(OK_COMMAND);
		okButton.addActionListener(this);
		// Starts disabled because a fresh list has no selection; valueChanged switches it on.
		okButton.setEnabled(false);

		// Create the top line.
		Set<String> ids = images.getImageIds();
		// The entries are the thumbnail icons themselves, so the list renders images, and the
		// selected value is an ImageIcon whose description is the key.
		Object[] files = ids.toArray();

		ImageIcon[] entries = new ImageIcon[files.length];
		for (int fileEntry = 0; fileEntry < files.length; fileEntry++)
		{
			entries[fileEntry] = images.getThumbIcon((String) files[fileEntry]);
		}

		listControl = new JList(entries);
		listControl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listControl.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// With HORIZONTAL_WRAP, a row count of -1 lets the list put as many cells in a row as the
		// viewport width allows.
		listControl.setVisibleRowCount(-1);
		listControl.addListSelectionListener(this);

		// The scroller grows with the number of images up to a fixed maximum.
		int size = files.length <= 25 ? 200 + files.length * 20 : 800;

		JScrollPane listScroller = new JScrollPane(listControl);
		listScroller.setPreferredSize(new Dimension(size, size));

		JPanel topPart = new JPanel();
		topPart.setLayout(new BoxLayout(topPart, BoxLayout.PAGE_AXIS));
		topPart.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		topPart.add(listScroller);

		listControl.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A single click only selects. A double click on an item selects it first, so OK
				// has a value to read.
				if (e.getClickCount() == 2)
				{
					getOKButton().doClick();
				}
			}
		});

		// Enter triggers Cancel, so pressing it never confirms a choice by accident.
		this.getRootPane().setDefaultButton(cancelButton);

		JPanel bottomPart = new JPanel();
		bottomPart.add(okButton);
		bottomPart.add(cancelButton);

		Container contentPane = this.getContentPane();
		// The same content pane is reused on each call, so the panels from the previous showDialog
		// must be removed, or they would pile up.
		contentPane.removeAll();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(topPart, BorderLayout.CENTER);
		contentPane.add(bottomPart, BorderLayout.SOUTH);

		return contentPane;
	}

	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if (cmd.equals(CANCEL_COMMAND))
		{
			selectedFile = null;
			setVisible(false);
		} else if (cmd.equals(OK_COMMAND))
		{

			ImageIcon sel = (ImageIcon) listControl.getSelectedValue();
			// With no selection the dialog stays open and selectedFile keeps the null that
			// showDialog set.
			if (sel != null)
			{
				selectedFile = sel.getDescription();
				setVisible(false);
			}
		}
	}

	/**
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Called on every selection change, including changes to no selection, so the OK button's
		// state matches the list.
		okButton.setEnabled(listControl.getSelectedValue() != null);
	}

}
