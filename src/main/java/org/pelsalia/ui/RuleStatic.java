/*
 * Supplies two shared constant rules, TRUE and FALSE, which ignore the platform; the private
 * constructor means only these two exist.
 */
package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * Static true or false state rule.
 *
 */
class RuleStatic
extends UiStateRule
{
	public static final RuleStatic TRUE = new RuleStatic(true);
	public static final RuleStatic FALSE = new RuleStatic(false);
	
	private final boolean state;
	
	private RuleStatic(boolean state) {
		this.state = state;
	}
	
	@Override
	public boolean state(UiPlatform platform) {
		return state;
	}

}
