package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule returns state as true if currently
 * a page, group, line or stamp place is selected in display area.
 *
 */
class RuleLeafSelected 
extends UiStateRule
{
	@Override
	public boolean state(UiPlatform platform) {
		// Levels 1 to 4 (page, group, line, stamp place) count; level 0 and any other level give
		// false.
		switch (platform.getCurrentLevel()) {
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
