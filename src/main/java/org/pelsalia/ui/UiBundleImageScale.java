/*
 * Adds one radio item per scale to Style/Image scale that sets the document style's stamp image
 * scaler to that value.
 */
package org.pelsalia.ui;

import javax.swing.ButtonGroup;

import org.pelsalia.UiPlatform;

public class UiBundleImageScale extends UiBundle {
	private final int scale;
	/**
	 * Shared by all instances, so picking one scale deselects the others.
	 */
	private final static ButtonGroup group=new ButtonGroup();
	
	public UiBundleImageScale(int scale) {
		super("IMG_SCALE"+scale,RuleStatic.TRUE,RuleStatic.TRUE,new RuleImageScale(scale));
		this.scale=scale;
		// Menu order is 6200 plus half the scale with integer division, e.g. 100 gives 6250 and 75
		// gives 6237.
		addUiItem(new UiItemMenuRadio(6200+scale/2, "Style/Image scale", ""+scale+" %", group));
	}
	
	public void doAction(UiPlatform mainFrame) {
		mainFrame.getDoc().getStyle().setStampImageScaler(scale);
	}

}
