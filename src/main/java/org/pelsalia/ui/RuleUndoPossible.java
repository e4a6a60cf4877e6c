package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule returns state as true if the undo store
 * of the application has recorded changes which can be
 * undone.
 *
 */
class RuleUndoPossible  
extends UiStateRule
{
	@Override
	public boolean state(UiPlatform platform) {
		// Evaluated on each state check, so it follows the undo store directly.
		return platform.getUndoStore().canUndo();
	}

}
