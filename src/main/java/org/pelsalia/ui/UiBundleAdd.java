/*
 * Adds a new child item below the currently selected tree item under the ADD command. It registers
 * a menu item, a menu separator and a popup item. Its enable rule limits it to levels 0 to 3.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import org.pelsalia.StampGroup;
import org.pelsalia.StampLine;
import org.pelsalia.StampPage;
import org.pelsalia.StampPlace;
import org.pelsalia.StampPrintable;
import org.pelsalia.UiPlatform;

/**
 * UI bundle for adding a new stamp item to stamp tree.
 *
 */
public class UiBundleAdd 
extends UiBundle 
{
	public UiBundleAdd() {
		super("ADD",new RuleParentSelected());
		addUiItem(new UiItemMenu(2200, "Edit", "Add", KeyEvent.VK_INSERT, KeyEvent.SHIFT_MASK));
		addUiItem(new UiItemMenuSeparator(2201, "Edit"));
		addUiItem(new UiItemPopupMenu(200, "Add"));
	}

	@Override
	public void doAction(UiPlatform platform) {
		int currentLevel = platform.getCurrentLevel();
		StampPrintable stampItem;		

		// The new item's type depends on the selected level, and it is inserted one level deeper;
		// e.g. level 2 yields a StampLine added at level 3.
		switch(currentLevel) {
		case 0: 
			stampItem = new StampPage();
			break;
		case 1:
			stampItem = new StampGroup("Title of group");
			break;
		case 2:
			stampItem = new StampLine();
			break;
		case 3:
			stampItem = new StampPlace();
			break;
		// Any other level, such as 4 or -1, adds nothing.
		default:
			stampItem = null;
			break;
		}
		
		if (stampItem != null) {
			platform.addNode(currentLevel+1, stampItem);
		}
				
	}
	
}
