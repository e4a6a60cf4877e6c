/*
 * Offers Cut in the Edit menu with Ctrl+X and in the popup menu, enabled by RuleLeafSelected, and
 * delegates to the platform's cutNode.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import org.pelsalia.UiPlatform;

public class UiBundleCut extends UiBundle {

	public UiBundleCut() {
		super("CUT", new RuleLeafSelected());
		addUiItem(new UiItemMenu(3200, "Edit", "Cut", KeyEvent.VK_X, KeyEvent.CTRL_MASK));
		addUiItem(new UiItemPopupMenu(400, "Cut"));
	}

	public void doAction(UiPlatform mainFrame) {
		mainFrame.cutNode();
	}

}
