package org.pelsalia.ui;

import org.pelsalia.DocStyle;
import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as true if current page border style is 
 * same as specified border style.
 *
 */
class RulePageBorder
extends UiStateRule
{
	private final DocStyle.BorderStyle style;
	
	public RulePageBorder(DocStyle.BorderStyle style) {
		this.style = style;
	}

	@Override
	public boolean state(UiPlatform platform) {		
		return platform.getDoc().getStyle().getPageBorderStyle()==style;
	}

}
