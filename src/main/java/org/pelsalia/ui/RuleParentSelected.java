package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule returns state as true if currently
 * an item which can have child items is selected in stamp pane.
 *
 */
class RuleParentSelected 
extends UiStateRule
{
	@Override
	public boolean state(UiPlatform platform) {
		// Levels 0 to 3 can hold child items; level 4 (stamp place) and any other level give
		// false.
		switch (platform.getCurrentLevel()) {
		case 0 :
		case 1 :
		case 2 :
		case 3 :
			return true;
		default:
			return false;
		}	
	}

}
