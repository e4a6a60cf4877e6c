/*
 * Offers a Stamp menu entry bound to the '-' key and a toolbar button, both enabled by
 * RuleSelected(4), that pass the selected stamp to StampSizer.decSize.
 */
package org.pelsalia.ui;

import javax.swing.KeyStroke;

import org.pelsalia.StampSizer;
import org.pelsalia.UiPlatform;

public class UiBundleDecStampSize extends UiBundle {

	public UiBundleDecStampSize() {
		super("DEC_STAMP_SIZE",new RuleSelected(4));
		addUiItem(new UiItemMenu(4200, "Stamp", "Decrease size",KeyStroke.getKeyStroke('-')));
		addUiItem(new UiItemToolBarButton(2200, "Decrease size of stamp", "images/button_decSize_icon.png"));
	}

	public void doAction(UiPlatform mainFrame) {
		StampSizer.decSize(mainFrame.getSelectedStamp());
	}

}
