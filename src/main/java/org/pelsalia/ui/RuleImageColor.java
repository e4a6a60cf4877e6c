package org.pelsalia.ui;

import org.pelsalia.DocStyle;
import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as true if current color mode of rendering stamp images scaled to 
 * paper size is same as specified color mode.
 *
 */
class RuleImageColor 
extends UiStateRule
{
	private final DocStyle.ImageColouring color;
	
	public RuleImageColor(DocStyle.ImageColouring color) {
		this.color = color;
	}

	@Override
	public boolean state(UiPlatform platform) {		
		return platform.getDoc().getStyle().getStampImageColouring() == color;
	}

}
