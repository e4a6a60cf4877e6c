/*
 * Opens a properties dialog for the selected element, from the Edit menu with Enter, the popup
 * menu or the toolbar. doAction calls showPropertiesDialog, which asks getOptionsDialog for a
 * dialog matching the current level and shows it only when one is returned.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import org.pelsalia.StampGroup;
import org.pelsalia.StampPage;
import org.pelsalia.StampPlace;
import org.pelsalia.UiPlatform;

public class UiBundleProperties extends UiBundle {

	public UiBundleProperties() {
		super("PROPERTIES",new RuleOr(new RuleSelected(1), new RuleSelected(2), new RuleSelected(4)));
		addUiItem(new UiItemMenuSeparator(4100, "Edit"));
		addUiItem(new UiItemMenu(4101, "Edit", "Properties...", KeyEvent.VK_ENTER, 0));
		addUiItem(new UiItemPopupMenu(700, "Properties..."));
		addUiItem(new UiItemToolBarButton(3200, "Properties", "images/button_info_icon.png"));
	}

	public void doAction(UiPlatform mainFrame) {
		showPropertiesDialog(mainFrame);
	}
	
	public void showPropertiesDialog(UiPlatform mainFrame) {
		OptionsDialog dlg=getOptionsDialog(mainFrame);
		if(dlg!=null)
			dlg.showDialog();
	}
	
	private OptionsDialog getOptionsDialog(UiPlatform mainFrame) {
		// Levels 1, 2 and 4 get page, group and stamp place dialogs; 0, 3 and any other level
		// yield null. Each cast relies on getCurrentObject returning the type that matches the
		// level.
		switch(mainFrame.getCurrentLevel()) {
		case 0: return null;
		case 1:  return new PageOptionsDialog((StampPage)mainFrame.getCurrentObject(),mainFrame.getMainFrame());
		case 2:  return new GroupOptionsDialog((StampGroup)mainFrame.getCurrentObject(),mainFrame.getMainFrame());
		case 3:   return null;
		case 4:  return new StampPlaceOptionsDialog((StampPlace)mainFrame.getCurrentObject(),mainFrame.getMainFrame());
		}
		return null;
	}

}
