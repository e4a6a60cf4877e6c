package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule returns state as true if there
 * is something selected in stamp pane. That is,
 * stamp pane is not empty.
 *
 */
class RuleSomethingSelected 
extends UiStateRule
{
	@Override
	public boolean state(UiPlatform platform) {
		// Levels 0 to 4 give true; any other level, such as -1, means nothing is selected.
		switch (platform.getCurrentLevel()) {
		case 0 :
		case 1 :
		case 2 :
		case 3 :
		case 4 :
			return true;
		default:
			return false;		
		}
	}

}
