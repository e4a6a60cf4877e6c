package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule for enabling user interface components
 */
abstract class UiStateRule {

	/**
	 * Evaluated against the given platform; the result decides whether components are enabled.
	 */
	public abstract boolean state(UiPlatform uip);

}
