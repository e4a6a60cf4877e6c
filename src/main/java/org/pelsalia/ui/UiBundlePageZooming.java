/*
 * Adds a View/Zoom radio item that sets the page view's zoom state and then its zoom factor.
 */
package org.pelsalia.ui;

import javax.swing.ButtonGroup;

import org.pelsalia.PageView;
import org.pelsalia.UiPlatform;

public class UiBundlePageZooming extends UiBundle {
	private final PageView.Zooming mode;
	private final double zoom;
	private final static ButtonGroup group=new ButtonGroup();

	public UiBundlePageZooming(PageView.Zooming mode, double zoom, int menuOrder, String menuName) {
		// The command name joins the mode name and the zoom value, so one mode used with several
		// zoom values still yields distinct commands.
		super("ZOOM_MODE"+mode.name()+zoom,RuleStatic.TRUE,RuleStatic.TRUE,new RuleZooming(mode,zoom));
		this.mode=mode;
		this.zoom=zoom;
		// All zoom items share the static group, so selecting one clears the rest; order is 1400
		// plus menuOrder.
		addUiItem(new UiItemMenuRadio(1400+menuOrder, "View/Zoom", menuName, group));
	}
	
	public void doAction(UiPlatform mainFrame) {
		mainFrame.getPageView().setZoomState(mode);
		mainFrame.getPageView().setZoom(zoom);
	}

}
