package org.pelsalia.ui;

import org.pelsalia.PageView;
import org.pelsalia.UiPlatform;

/**
 * State rule that determines whether current way of 
 * page view zooming UI state is same as the specified state.
 *
 */
class RuleZooming 
extends UiStateRule
{
	private final PageView.Zooming mode;
	private final double zoom;
	
	public RuleZooming(PageView.Zooming mode, double zoom) {
		this.mode = mode;
		this.zoom = zoom;
	}

	@Override
	public boolean state(UiPlatform platform) {		
		PageView.Zooming zoomState = platform.getPageView().getZoomState();
		
		// Modes other than custom ignore the zoom value; custom mode also needs an exact double
		// match of the zoom factor.
		if (zoomState != mode) {
			return false;
		} else if (zoomState != PageView.Zooming.ZOOM_CUSTOM) {
			return true;
		} else {	
			return zoom == platform.getPageView().getZoom();
		}
	}

}
