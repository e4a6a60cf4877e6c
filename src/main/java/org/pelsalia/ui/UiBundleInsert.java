/*
 * Inserts a new element matching the current level through addNode, from the Edit menu with the
 * Insert key or from the popup menu, enabled by RuleLeafSelected.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import org.pelsalia.StampGroup;
import org.pelsalia.StampLine;
import org.pelsalia.StampPage;
import org.pelsalia.StampPlace;
import org.pelsalia.StampPrintable;
import org.pelsalia.UiPlatform;

public class UiBundleInsert extends UiBundle {

	public UiBundleInsert() {
		super("INSERT",new RuleLeafSelected());
		addUiItem(new UiItemMenu(2100, "Edit", "Insert", KeyEvent.VK_INSERT, 0));
		addUiItem(new UiItemPopupMenu(100, "Insert"));
	}

	public void doAction(UiPlatform mainFrame) {
		StampPrintable s=null;
		int currentLevel=mainFrame.getCurrentLevel();
		// Levels 1 to 4 map to page, group with a placeholder title, line and stamp place; any
		// other level leaves s null and nothing is added.
		switch(currentLevel) {
		case 1:  s=new StampPage(); break;
		case 2:  s=new StampGroup("Title of group"); break;
		case 3:  s=new StampLine(); break;
		case 4:  s=new StampPlace(); break;
		}
		if(s!=null) mainFrame.addNode(currentLevel, s);
	}

}
