package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as logical negation of
 * other rule.
 */
class RuleNot 
extends UiStateRule
{
	private final UiStateRule rule;
	
	public RuleNot(UiStateRule rule) {
		this.rule = rule;
	}

	@Override
	public boolean state(UiPlatform platform) {
		// Evaluates the wrapped rule on every call; no result is cached.
		return !rule.state(platform);
	}

}
