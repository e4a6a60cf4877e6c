package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as true if current scale of rendering stamp images scaled to 
 * paper size is same as specified scale.
 *
 */
class RuleImageScale 
extends UiStateRule
{
	private final int scale;
	
	public RuleImageScale(int scale) {
		this.scale = scale;
	}

	@Override
	public boolean state(UiPlatform platform) {		
		// Exact integer match, so each rule instance is true for one scale value only.
		return platform.getDoc().getStyle().getStampImageScaler() == scale;
	}

}
