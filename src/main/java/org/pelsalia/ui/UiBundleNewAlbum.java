/*
 * Replaces the platform's document with a new one from StampDocument.createEmptyDocument, offered
 * as New Album in the Album menu.
 */
package org.pelsalia.ui;

import org.pelsalia.StampDocument;
import org.pelsalia.UiPlatform;

public class UiBundleNewAlbum extends UiBundle {

	public UiBundleNewAlbum() {
		super("NEW",RuleStatic.TRUE);
		addUiItem(new UiItemMenu(1100, "Album", "New Album"));
	}

	public void doAction(UiPlatform mainFrame) {
		mainFrame.setDoc(StampDocument.createEmptyDocument());
	}

}
