package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as true if at least one
 * item is copied and pasting is possible to currently selected
 * stamp.
 *
 */
class RulePastePossible 
extends UiStateRule
{
	private static final UiStateRule helpRule = new RuleParentSelected();
	
	@Override
	public boolean state(UiPlatform platform) {
		// The clipboard must hold items exactly one level below the selection, e.g. clipboard
		// level 3 pastes only while level 2 is selected.
		return
			platform.getCurrentLevel()+1==
				platform.getClipboardLevel()
			&& helpRule.state(platform);
	}

}
