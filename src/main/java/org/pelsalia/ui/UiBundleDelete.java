/*
 * Offers Delete in the Edit menu with the Delete key and no modifier, in the popup menu and on the
 * toolbar, enabled by RuleLeafSelected, and delegates to the platform's deleteNode.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import org.pelsalia.UiPlatform;

public class UiBundleDelete extends UiBundle {

	public UiBundleDelete() {
		super("DELETE",new RuleLeafSelected());
		addUiItem(new UiItemMenu(3100, "Edit", "Delete", KeyEvent.VK_DELETE, 0));
		addUiItem(new UiItemPopupMenu(300, "Delete"));
		addUiItem(new UiItemToolBarButton(3100, "Delete", "images/button_delete_icon.png"));
	}

	public void doAction(UiPlatform mainFrame) {
		mainFrame.deleteNode();
	}

}
