package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import org.pelsalia.UiPlatform;

public class UiBundleUndo extends UiBundle {

	public UiBundleUndo() {
		super("UNDO",new RuleUndoPossible());
		addUiItem(new UiItemMenu(1100, "Edit", "Undo", KeyEvent.VK_Z, KeyEvent.CTRL_MASK));
	}

	public void doAction(UiPlatform mainFrame) {
		mainFrame.getUndoStore().undo(mainFrame);
	}
	
	/**
	 * Returns false, so running undo is not treated as an undoable action.
	 */
	public boolean isUndoable() {
		return false;
	}
}
