/*
 * Opens the document's paper options from the Album menu.
 */
package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

public class UiBundlePaperOptions extends UiBundle {

	public UiBundlePaperOptions() {
		super("PAPER_OPTIONS",RuleStatic.TRUE);
		addUiItem(new UiItemMenuSeparator(3100, "Album"));
		addUiItem(new UiItemMenu(3101, "Album", "Paper options..."));
	}

	public void doAction(UiPlatform mainFrame) {
		mainFrame.getDoc().paperOptions();
		// The page view is revalidated and repainted afterwards so its layout reflects any changed
		// paper settings.
		mainFrame.getPageView().revalidate();
		mainFrame.getPageView().repaint();
	}

}
