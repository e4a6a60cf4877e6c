package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule returns state as true if previous page is available
 * in display area.
 *
 */
class RulePrevPageAvailable 
extends UiStateRule
{
	@Override
	public boolean state(UiPlatform platform) {
		// Page 0 is the first page, so only indexes above 0 have a previous page.
		return platform.getSelectedPage()>0;	
	}

}
