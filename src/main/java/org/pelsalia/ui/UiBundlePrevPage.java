/*
 * Moves to the page before the selected one, from the View menu or a PAGE_UP keystroke registered
 * as a global keyboard action.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.pelsalia.UiPlatform;

public class UiBundlePrevPage extends UiBundle {

		public UiBundlePrevPage() {
			super("PREV_PAGE",new RulePrevPageAvailable());
			addUiItem(new UiItemMenu(1100, "View", "Previous page",KeyEvent.VK_PAGE_UP, 0));
			addGlobalKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0, false));
		}

		public void doAction(UiPlatform mainFrame) {
			int page=mainFrame.getSelectedPage()-1;
			// Switching only happens when getPage returns a page for the lower index.
			if(mainFrame.getDoc().getPage(page)!=null)
				mainFrame.setSelectedPage(page,null);
		}

}
