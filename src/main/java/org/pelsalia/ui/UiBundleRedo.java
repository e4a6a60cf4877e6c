/*
 * Redoes a step through the platform's undo store, from the Edit menu with Ctrl+Y.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import org.pelsalia.UiPlatform;

public class UiBundleRedo extends UiBundle {

	public UiBundleRedo() {
		super("REDO",new RuleRedoPossible());
		addUiItem(new UiItemMenu(1200, "Edit", "Redo", KeyEvent.VK_Y, KeyEvent.CTRL_MASK));
		addUiItem(new UiItemMenuSeparator(1201, "Edit"));
	}

	public void doAction(UiPlatform mainFrame) {
		mainFrame.getUndoStore().redo(mainFrame);
	}
	
	/**
	 * Returns false so the redo itself is not treated as an undoable action.
	 */
	public boolean isUndoable() {
		return false;
	}
}
