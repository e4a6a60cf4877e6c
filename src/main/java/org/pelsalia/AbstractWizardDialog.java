package org.pelsalia;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Abstract base class for modal wizard dialogs. The wizard has one card for
 * each step, and the buttons Back, Next, Finish and Cancel.
 * 
 * Subclass creates the cards, gives icon and help for each of them, and
 * decides which steps are possible.
 * 
 */
public abstract class AbstractWizardDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 2418290543212637351L;

	private static final String BACK_COMMAND = "Back";
	private static final String NEXT_COMMAND = "Next";
	private static final String FINISH_COMMAND = "Finish";
	private static final String CANCEL_COMMAND = "Cancel";

	private final String[] panelNames;
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel cardPanel = new JPanel(cardLayout);
	private final JLabel stepLabel = new JLabel();
	private final JTextArea helpText = new JTextArea(2, 40);
	private final JButton backButton = createButton(BACK_COMMAND);
	private final JButton nextButton = createButton(NEXT_COMMAND);
	private final JButton finishButton = createButton(FINISH_COMMAND);
	private final JButton cancelButton = createButton(CANCEL_COMMAND);
	private int cardIndex = 0;

	/**
	 * Creates modal wizard dialog.
	 * 
	 * @param frame
	 *            owner frame, may be null
	 * @param title
	 *            dialog title
	 * @param panelNames
	 *            names of the steps, one for each card
	 */
	public AbstractWizardDialog(JFrame frame, String title, String[] panelNames) {
		super(frame, title, true);
		this.panelNames = panelNames;
	}

	/**
	 * Builds the cards, shows the first one and blocks until the dialog is
	 * hidden.
	 */
	public void showDialog() {
		// The cards are created here and not in the constructor, where the
		// subclass's fields are still null.
		for (int i = 0; i < panelNames.length; i++) {
			cardPanel.add(createCardPanel(i), panelNames[i]);
		}
		stepLabel.setFont(stepLabel.getFont().deriveFont(Font.BOLD, 16f));
		helpText.setEditable(false);
		helpText.setFocusable(false);
		helpText.setOpaque(false);
		helpText.setLineWrap(true);
		helpText.setWrapStyleWord(true);

		JPanel headerPanel = new JPanel(new BorderLayout(10, 5));
		headerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		headerPanel.add(stepLabel, BorderLayout.WEST);
		headerPanel.add(helpText, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(finishButton);
		buttonPanel.add(cancelButton);

		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(headerPanel, BorderLayout.NORTH);
		contentPanel.add(cardPanel, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(contentPanel);

		showCard(0);
		updateWizardButtonEnables();
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
		dispose();
	}

	/**
	 * Creates the card of a step.
	 * 
	 * @param panelIndex
	 *            index of the card
	 * @return card component
	 */
	protected abstract Component createCardPanel(int panelIndex);

	/**
	 * Gets icon of a step.
	 * 
	 * @param card
	 *            index of the card
	 * @return icon, or null for none
	 */
	protected abstract ImageIcon getPanelIcon(int card);

	/**
	 * Gets help text of a step.
	 * 
	 * @param card
	 *            index of the card
	 * @return help text
	 */
	protected abstract String getPanelHelp(int card);

	/**
	 * Called after the wizard has stepped to another card.
	 * 
	 * @param previousCard
	 *            index of the card shown before
	 * @param newCard
	 *            index of the card shown now
	 */
	protected abstract void cardChanged(int previousCard, int newCard);

	/**
	 * Called when Finish is pressed.
	 */
	protected abstract void finish();

	/**
	 * Determines, if step to a given (index) card is allowed or not.
	 * 
	 * @param index
	 *            card to step to
	 * @return true, if index is one of the cards
	 */
	protected boolean isStepToCardPossible(int index) {
		return index >= 0 && index < panelNames.length;
	}

	/**
	 * Enables Back and Next as the steps to the cards beside are possible,
	 * and Finish on the last card.
	 */
	protected void updateWizardButtonEnables() {
		backButton.setEnabled(isStepToCardPossible(cardIndex - 1));
		nextButton.setEnabled(isStepToCardPossible(cardIndex + 1));
		finishButton.setEnabled(cardIndex == panelNames.length - 1);
	}

	/**
	 * Gets the index of the card shown.
	 * 
	 * @return card index
	 */
	protected int getCardIndex() {
		return cardIndex;
	}

	/**
	 * Handles the wizard buttons. Other commands are ignored, but the button
	 * enables are updated after every event.
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if (BACK_COMMAND.equals(actionCommand)) {
			stepToCard(cardIndex - 1);
		} else if (NEXT_COMMAND.equals(actionCommand)) {
			stepToCard(cardIndex + 1);
		} else if (FINISH_COMMAND.equals(actionCommand)) {
			finish();
		} else if (CANCEL_COMMAND.equals(actionCommand)) {
			setVisible(false);
		}
		updateWizardButtonEnables();
	}

	/**
	 * Steps to a card, if the step is possible.
	 * 
	 * @param index
	 *            card to step to
	 */
	private void stepToCard(int index) {
		if (isStepToCardPossible(index)) {
			int previousCard = cardIndex;
			showCard(index);
			cardChanged(previousCard, index);
		}
	}

	/**
	 * Shows a card with its name, icon and help.
	 * 
	 * @param index
	 *            card to show
	 */
	private void showCard(int index) {
		cardIndex = index;
		cardLayout.show(cardPanel, panelNames[index]);
		stepLabel.setText((index + 1) + ". " + panelNames[index]);
		stepLabel.setIcon(getPanelIcon(index));
		helpText.setText(getPanelHelp(index));
	}

	/**
	 * Creates a wizard button.
	 * 
	 * @param command
	 *            button text and action command
	 * @return button
	 */
	private JButton createButton(String command) {
		JButton button = new JButton(command);
		button.setActionCommand(command);
		button.addActionListener(this);
		return button;
	}
}
