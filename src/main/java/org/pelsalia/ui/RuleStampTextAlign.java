package org.pelsalia.ui;

import org.pelsalia.DocStyle;
import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as true if alignment of specified lines of text
 * in stamp documents is same as given alignment.
 *
 */
class RuleStampTextAlign 
extends UiStateRule
{
	private final DocStyle.VerticalAlign[] aligns;
	
	public RuleStampTextAlign(DocStyle.VerticalAlign[] aligns) {
		this.aligns = aligns;
	}

	@Override
	public boolean state(UiPlatform platform) {		
		DocStyle style = platform.getDoc().getStyle();
		
		boolean result = true;

		// Only lines covered by aligns are checked; an empty array gives true.
		for (int lineIndex=0; lineIndex<aligns.length; lineIndex++) {
			// && short-circuits, so after the first mismatch later lines are not queried.
			result = result && style.getStampTextVerticalAlign(lineIndex).equals(aligns[lineIndex]);
		}

		return result;
	}

}
