/*
 * Moves to the page after the selected one, from the View menu or a PAGE_DOWN keystroke registered
 * as a global keyboard action.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.pelsalia.UiPlatform;

public class UiBundleNextPage extends UiBundle {

	public UiBundleNextPage() {
		super("NEXP_PAGE",new RuleNextPageAvailable());
		addUiItem(new UiItemMenu(1200, "View", "Next page",KeyEvent.VK_PAGE_DOWN, 0));
		addUiItem(new UiItemMenuSeparator(1201, "View"));
		addGlobalKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, false));
	}

	public void doAction(UiPlatform mainFrame) {
		int page=mainFrame.getSelectedPage()+1;
		// Only switches when getPage returns a page for the next index, so otherwise the selection
		// stays unchanged.
		if(mainFrame.getDoc().getPage(page)!=null)
			mainFrame.setSelectedPage(page,null);
	}

}
