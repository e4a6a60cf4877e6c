/*
 * Offers Paste in the Edit menu with Ctrl+V and in the popup menu, enabled by RulePastePossible,
 * and delegates to the platform's pasteNode.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import org.pelsalia.UiPlatform;

public class UiBundlePaste extends UiBundle {

	public UiBundlePaste() {
		super("PASTE",new RulePastePossible());
		addUiItem(new UiItemMenu(3400, "Edit", "Paste", KeyEvent.VK_V, KeyEvent.CTRL_MASK));
		addUiItem(new UiItemPopupMenu(600, "Paste"));
	}

	public void doAction(UiPlatform mainFrame) {
		mainFrame.pasteNode();
	}

}
