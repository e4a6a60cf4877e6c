package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule returns state as true if next page is available
 * in display area.
 *
 */
class RuleNextPageAvailable 
extends UiStateRule
{
	@Override
	public boolean state(UiPlatform platform) {
		// With 3 pages, selected page 0 or 1 gives true and page 2 gives false.
		return platform.getSelectedPage() < platform.getDoc().getNumberOfPages()-1;	
	}

}
