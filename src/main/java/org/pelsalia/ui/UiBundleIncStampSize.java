/*
 * Offers a Stamp menu entry bound to the '+' key and a toolbar button, both enabled by
 * RuleSelected(4), that pass the selected stamp to StampSizer.incSize.
 */
package org.pelsalia.ui;

import javax.swing.KeyStroke;

import org.pelsalia.StampSizer;
import org.pelsalia.UiPlatform;

public class UiBundleIncStampSize extends UiBundle {

	public UiBundleIncStampSize() {
		super("INC_STAMP_SIZE",new RuleSelected(4));
		addUiItem(new UiItemMenu(4100, "Stamp", "Increase size",KeyStroke.getKeyStroke('+')));
		addUiItem(new UiItemToolBarButton(2100, "Increase size of stamp", "images/button_incSize_icon.png"));
	}

	public void doAction(UiPlatform mainFrame) {
		StampSizer.incSize(mainFrame.getSelectedStamp());
	}

}
