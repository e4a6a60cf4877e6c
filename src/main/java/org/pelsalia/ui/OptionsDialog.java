package org.pelsalia.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Abstract base class for all dialogs of category program
 * options of UI user interface.
 *
 */
public abstract class OptionsDialog
	extends JDialog 
	implements ActionListener
{

	private static final long serialVersionUID = 8734963854362553024L;

	protected static final String OK_COMMAND = "OK";
	protected static final String CANCEL_COMMAND = "Cancel";

	private JButton okButton = null;
	private JButton cancelButton = null;
	
	protected final JFrame ownerFrame;

	/**
	 * Creates new instance.
	 * 
	 * @param ownerFrame - parent window
	 * @param title - dialog title string
	 */
	public OptionsDialog(JFrame ownerFrame, String title) {
		// The last argument makes the dialog modal, so setVisible(true) in showDialog blocks until
		// OK or Cancel hides it.
		super(ownerFrame,title,true);
		this.ownerFrame=ownerFrame;
		setLocationRelativeTo(ownerFrame);
	}

	/**
	 * Builds and shows the dialog.
	 */
	public void showDialog() {
		// The content pane is rebuilt on every call, so createOptionsPane runs again each time the
		// dialog is shown.
		setContentPane(createContentPane());
		pack();
		setResizable(false);
		setVisible(true);
	}

	/**
	 * Creates pane which contains the options pane and
	 * the button pane.
	 *
	 * @return	pane
	 */
	private JPanel createContentPane() {
		JPanel contentPanel = new JPanel();

		JPanel optionsPane = createOptionsPane();

		JPanel buttonPane = new JPanel();
		okButton = new JButton(OK_COMMAND);
		cancelButton = new JButton(CANCEL_COMMAND);
		okButton.setActionCommand(OK_COMMAND);
		cancelButton.setActionCommand(CANCEL_COMMAND);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		buttonPane.add(okButton);
		buttonPane.add(cancelButton);

		contentPanel.setLayout(new BoxLayout(contentPanel,BoxLayout.PAGE_AXIS));
		contentPanel.add(optionsPane);
		contentPanel.add(buttonPane);
		// Pressing Enter in any field acts as OK, which goes through the same updateData(true)
		// check.
		getRootPane().setDefaultButton(okButton);
		
		return contentPanel;
	}

	/**
	 * Creates pane which contains options fields
	 * and their labels.
	 * @return	pane
	 */
	protected abstract JPanel createOptionsPane();

	/**
	 * Update content of the dialog.
	 * 
	 * @param save - true if data are collected from the dialog and 
	 * 			put to correct place of the application structure. If false 
	 * 			data for the dialog are collected from the application structure.
	 * @return	true if success, false if failure due of incorrect data.
	 */
	protected abstract boolean updateData(boolean save);

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// OK hides the dialog only when updateData(true) accepts the input; on false the dialog
		// stays open with the entered values.
		if (e.getActionCommand().equals(OK_COMMAND)) {
			if (updateData(true)) {
				setVisible(false);	
			}
		} else if (e.getActionCommand().equals(CANCEL_COMMAND)) {
			// Cancel hides the dialog without calling updateData, so nothing is written back to
			// the model.
			setVisible(false);
		}
	}
}
