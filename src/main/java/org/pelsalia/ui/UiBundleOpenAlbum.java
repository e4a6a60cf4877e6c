/*
 * Lets the user pick an album file in a chooser filtered by StampDocument.docFileFilter and loads
 * it through the platform.
 */
package org.pelsalia.ui;

import javax.swing.JFileChooser;

import org.pelsalia.StampDocument;
import org.pelsalia.UiPlatform;

public class UiBundleOpenAlbum extends UiBundle {

	public UiBundleOpenAlbum() {
		super("OPEN",RuleStatic.TRUE);
		addUiItem(new UiItemMenu(1200, "Album", "Open Album..."));
	}

	public void doAction(UiPlatform mainFrame) {
		JFileChooser fc=new JFileChooser();
		fc.setFileFilter(StampDocument.docFileFilter);
		// Only an approved choice loads a file; cancelling or closing the chooser does nothing.
		if(fc.showOpenDialog(mainFrame.getMainFrame())==JFileChooser.APPROVE_OPTION)
			mainFrame.loadFile(fc.getSelectedFile());
	}

}
