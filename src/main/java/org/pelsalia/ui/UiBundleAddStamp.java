/*
 * Adds a toolbar button, enabled through RuleOr over RuleSelected(3) and RuleSelected(4), that
 * passes a new StampPlace to addNode at level 4.
 */
package org.pelsalia.ui;

import org.pelsalia.StampPlace;
import org.pelsalia.UiPlatform;

public class UiBundleAddStamp extends UiBundle {

	public UiBundleAddStamp() {
		super("ADD_STAMP",new RuleOr(new RuleSelected(3),new RuleSelected(4)));
		addUiItem(new UiItemToolBarButton(1400, "Add stamp", "images/button_stamp_icon.png"));
	}

	public void doAction(UiPlatform mainFrame) {
		// Nothing is added while the current level is -1.
		if(mainFrame.getCurrentLevel()!=-1)
			mainFrame.addNode(4, new StampPlace());
	}

}
