/*
 * Offers Copy in the Edit menu with Ctrl+C and in the popup menu, enabled by RuleLeafSelected, and
 * delegates to the platform's copyNode.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import org.pelsalia.UiPlatform;

public class UiBundleCopy extends UiBundle {

	public UiBundleCopy() {
		super("COPY",new RuleLeafSelected());
		addUiItem(new UiItemMenu(3300, "Edit", "Copy", KeyEvent.VK_C, KeyEvent.CTRL_MASK));
		addUiItem(new UiItemPopupMenu(500, "Copy"));
	}

	public void doAction(UiPlatform mainFrame) {
		mainFrame.copyNode();
	}

}
