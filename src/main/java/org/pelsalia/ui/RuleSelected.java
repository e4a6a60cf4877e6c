package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule returns state as true if specified level
 * stamp item is selected in stamp pane.
 *
 */
class RuleSelected 
extends UiStateRule
{
	private final int level;
	
	public RuleSelected(int level) {
		this.level = level;
	}
	
	@Override
	public boolean state(UiPlatform platform) {
		// Exact match: a deeper or shallower selection gives false.
		return platform.getCurrentLevel()==level;	
	}

}
