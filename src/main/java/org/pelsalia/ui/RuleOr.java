/*
 * Combines two to four state rules into one rule that is true when any of them is true, as used
 * for bundle enable rules.
 */
package org.pelsalia.ui;

import java.util.Vector;

import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as logical or of given set of
 * state rules.
 *
 */
class RuleOr 
extends UiStateRule
{
	private final Vector<UiStateRule> rules = new Vector<UiStateRule>();
	
	public RuleOr(UiStateRule rule1, UiStateRule rule2) {
		rules.add(rule1);
		rules.add(rule2);
	}

	public RuleOr(UiStateRule rule1, UiStateRule rule2, UiStateRule rule3) {
		rules.add(rule1);
		rules.add(rule2);
		rules.add(rule3);
	}

	public RuleOr(UiStateRule rule1, UiStateRule rule2, UiStateRule rule3, UiStateRule rule4) {
		rules.add(rule1);
		rules.add(rule2);
		rules.add(rule3);
		rules.add(rule4);
	}

	@Override
	public boolean state(UiPlatform platform) {
		boolean result = false;
		
		for (UiStateRule rule : rules) {
			// The non-short-circuit |= evaluates every rule on each call; the result stays false
			// only if all rules are false.
			result |= rule.state(platform);
		}
		
		return result;
	}

}
