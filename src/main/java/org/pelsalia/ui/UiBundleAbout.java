/*
 * Puts About... in the Help menu; choosing it shows the program's name and purpose in an
 * information dialog over the main window.
 */
package org.pelsalia.ui;

import javax.swing.JOptionPane;

import org.pelsalia.UiPlatform;

public class UiBundleAbout extends UiBundle {

	public UiBundleAbout() {
		super("ABOUT",RuleStatic.TRUE);
		addUiItem(new UiItemMenu(7100, "Help", "About..."));
	}

	public void doAction(UiPlatform mainFrame) {
		JOptionPane.showMessageDialog(mainFrame.getMainFrame(), "Stamp Page Creator\nLays out stamp album pages.", "About", JOptionPane.INFORMATION_MESSAGE);
	}

}
