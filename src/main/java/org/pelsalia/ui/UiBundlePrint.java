/*
 * Prints the current document from the Album menu with Ctrl+P.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

import org.pelsalia.UiPlatform;

public class UiBundlePrint extends UiBundle {

	public UiBundlePrint() {
		super("PRINT",RuleStatic.TRUE);
		addUiItem(new UiItemMenu(3200, "Album", "Print...", KeyEvent.VK_P, KeyEvent.CTRL_MASK));
		addUiItem(new UiItemMenuSeparator(3201, "Album"));
	}

	public void doAction(UiPlatform mainFrame) {
		// Any exception from printing is caught and reported in an error dialog, so a failed print
		// does not propagate to the caller.
		try {	mainFrame.getDoc().print();	} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Can not print album!", "Print Error", JOptionPane.ERROR_MESSAGE);
		}
	}

}
