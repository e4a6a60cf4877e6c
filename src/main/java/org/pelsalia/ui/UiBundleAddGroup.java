/*
 * Adds a new StampGroup at tree level 2 from a toolbar button, enabled only while the selected
 * item is at level 1 to 4.
 */
package org.pelsalia.ui;

import org.pelsalia.StampGroup;
import org.pelsalia.UiPlatform;

/**
 * UI bundle for adding a new stamp group to stamp tree.
 *
 */
public class UiBundleAddGroup 
extends UiBundle 
{
	public UiBundleAddGroup() {
		super("ADD_GROUP",new RuleOr(
				new RuleSelected(1),
				new RuleSelected(2),
				new RuleSelected(3),
				new RuleSelected(4)));
		addUiItem(new UiItemToolBarButton(1200, "Add group", "images/button_group_icon.png"));
	}

	@Override
	public void doAction(UiPlatform platform) {
		// Skips the add when the level is -1, which the enable rule also excludes.
		if (platform.getCurrentLevel() != -1) {
			platform.addNode(2, new StampGroup());
		}
	}
}
