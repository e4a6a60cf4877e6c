/*
 * Edits the title string of a stamp group in a modal dialog built on OptionsDialog. The
 * constructor copies the group's title into the text field, and createOptionsPane puts that field
 * under a titled border. On OK the base class calls updateData(true), which writes the text back
 * and always returns true, so the dialog closes.
 */
package org.pelsalia.ui;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pelsalia.StampGroup;

/**
 * Modal dialog which is used to set options of a stamp group.
 *
 */
class GroupOptionsDialog extends OptionsDialog {

	private static final long serialVersionUID = -5414008343883616938L;
	
	private final StampGroup group;
	
	private JTextField titleText = new JTextField(30);
	
	public GroupOptionsDialog(StampGroup group, JFrame frame) {
		super(frame,"Group options");
		this.group = group;
		// Filling the field here means it already holds the title when showDialog later builds the
		// pane.
		updateData(false);
	}

	@Override
	protected JPanel createOptionsPane() {
		JPanel rowPanel = new JPanel();
		JPanel borderPanel = new JPanel();
		rowPanel.add(new JLabel("Title text:"));
		rowPanel.add(titleText);
		borderPanel.setBorder(BorderFactory.createTitledBorder("Title"));
		borderPanel.add(rowPanel);

		return borderPanel;
	}

	@Override
	protected boolean updateData(boolean save) {
		if (save) {
			group.setTitleString(titleText.getText());
		} else {
			titleText.setText(group.getTitleString());
		}
		return true;
	}

}
