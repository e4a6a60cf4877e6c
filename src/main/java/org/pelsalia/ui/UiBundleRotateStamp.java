/*
 * Offers a Stamp menu entry bound to the '*' key and a toolbar button, both enabled by
 * RuleSelected(4), that pass the selected stamp to StampSizer.rotateSize.
 */
package org.pelsalia.ui;

import javax.swing.KeyStroke;

import org.pelsalia.StampSizer;
import org.pelsalia.UiPlatform;

public class UiBundleRotateStamp extends UiBundle {

	public UiBundleRotateStamp() {
		super("ROTATE_STAMP_SIZE",new RuleSelected(4));
		addUiItem(new UiItemMenu(4300, "Stamp", "Rotate",KeyStroke.getKeyStroke('*')));
		addUiItem(new UiItemToolBarButton(2300, "Rotate size of stamp", "images/button_rotate_icon.png"));
	}

	public void doAction(UiPlatform mainFrame) {
		StampSizer.rotateSize(mainFrame.getSelectedStamp());
	}

}
