package org.pelsalia.ui;

import org.pelsalia.StampPage;
import org.pelsalia.UiPlatform;

/**
 * UI bundle for adding a new stamp page to stamp tree.
 *
 */
public class UiBundleAddPage 
extends UiBundle 
{
	public UiBundleAddPage() {
		// Enabled for any selection from level 0 to 4.
		super("ADD_PAGE",new RuleSomethingSelected());
		addUiItem(new UiItemToolBarButton(1100, "Add page", "images/button_page_icon.png"));
	}

	@Override
	public void doAction(UiPlatform platform) {
		if (platform.getCurrentLevel() != -1) {
			// Always added at level 1, whatever level is selected.
			platform.addNode(1, new StampPage());
		}
	}
}
