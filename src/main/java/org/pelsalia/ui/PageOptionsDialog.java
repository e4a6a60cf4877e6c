package org.pelsalia.ui;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pelsalia.StampPage;

/**
 * Modal dialog which is used to set options of a stamp page.
 *
 */
class PageOptionsDialog extends OptionsDialog {

	private static final long serialVersionUID = -5414008343883616938L;
	
	private final StampPage page;
	
	private JTextField titleText = new JTextField(30);
	
	public PageOptionsDialog(StampPage page, JFrame ownerFrame) {
		super(ownerFrame,"Page options");
		this.page = page;
		// Runs after page and titleText are both set, so the field shows the page's current title
		// when the pane is built.
		updateData(false);
	}

	/**
	 * @return pane	which has input components for every page option.
	 * 			Labels are located before the components.
	 */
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

	/* (non-Javadoc)
	 * @see org.pelsalia.ui.OptionsDialog#updateData(boolean)
	 */
	@Override
	protected boolean updateData(boolean save) {
		if (save) {
			page.setTitleString(titleText.getText());
		} else {
			titleText.setText(page.getTitleString());
		}
		// Title text is never rejected, so OK always stores it and closes the dialog.
		return true;
	}

}
