/*
 * Adds a Stamp/Shape radio item that sets the named shape on the selected stamp, enabled through
 * RuleSelected(4).
 */
package org.pelsalia.ui;

import javax.swing.ButtonGroup;

import org.pelsalia.UiPlatform;

public class UiBundleStampShape extends UiBundle {
	private final static ButtonGroup group=new ButtonGroup();
	private final String shapeName;

	public UiBundleStampShape(String shapeName) {
		super("STAMP_SHAPE"+shapeName,new RuleSelected(4),RuleStatic.TRUE,new RuleStampShape(shapeName));
		this.shapeName=shapeName;
		// All shape items share order 4400 and one static group, so picking a shape deselects the
		// others.
		addUiItem(new UiItemMenuRadio(4400, "Stamp/Shape", shapeName, group));
	}
	
	public void doAction(UiPlatform mainFrame) {
		mainFrame.getSelectedStamp().setShape(shapeName);
	}

}
