package org.pelsalia.ui;

import org.pelsalia.StampLine;
import org.pelsalia.UiPlatform;

/**
 * UI bundle for adding a new stamp line to stamp tree.
 *
 */
public class UiBundleAddLine
extends UiBundle 
{
	public UiBundleAddLine() {
		super("ADD_LINE",new RuleOr(
				new RuleSelected(2),
				new RuleSelected(3),
				new RuleSelected(4)));
		addUiItem(new UiItemToolBarButton(1300, "Add line", "images/button_line_icon.png"));
	}

	@Override
	public void doAction(UiPlatform platform) {
		// Guards level -1, which none of the selection rules accept.
		if (platform.getCurrentLevel() != -1) {
			// Always added at level 3, whatever level is selected.
			platform.addNode(3, new StampLine());
		}
	}
}
