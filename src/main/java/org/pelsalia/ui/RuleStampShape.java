package org.pelsalia.ui;

import org.pelsalia.StampPlace;
import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as true if shape of currently
 * selected stamp is same as given stamp shape.
 *
 */
class RuleStampShape 
extends UiStateRule
{
	private final String shape;
	
	public RuleStampShape(String shape) {
		this.shape = shape;
	}

	@Override
	public boolean state(UiPlatform platform) {
		StampPlace stamp = platform.getSelectedStamp();	
		
		// With no selected stamp, no shape button is checked.
		if (stamp==null) {
			return false;
		} else {
			// compareTo is called on the stamp's shape with the stored string; a null shape
			// argument throws.
			return stamp.getShape().compareTo(shape)==0;
		}	
	}

}
