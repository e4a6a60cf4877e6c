package org.pelsalia.ui;

import java.util.Vector;

import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as logical and of given set of
 * state rules.
 *
 */
class RuleAnd 
extends UiStateRule
{
	private final Vector<UiStateRule> rules = new Vector<UiStateRule>();
	
	public RuleAnd(UiStateRule rule1, UiStateRule rule2) {
		rules.add(rule1);
		rules.add(rule2);
	}

	public RuleAnd(UiStateRule rule1, UiStateRule rule2, UiStateRule rule3) {
		rules.add(rule1);
		rules.add(rule2);
		rules.add(rule3);
	}

	@Override
	public boolean state(UiPlatform platform) {
		// Every constructor adds at least two rules, so the true start value is never returned
		// alone.
		boolean result = true;
		
		for (UiStateRule rule : rules) {
			// &= does not short-circuit, so every rule is evaluated even after one has given
			// false.
			result &= rule.state(platform);
		}
		
		return result;
	}

}
