/*
 * Saves the current document to its existing file, or falls back to Save As when it has no file
 * name yet.
 */
package org.pelsalia.ui;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

import org.pelsalia.StampDocument;
import org.pelsalia.UiPlatform;
import org.pelsalia.preferences.LatestFiles;

public class UiBundleSave extends UiBundle {

	public UiBundleSave() {
		super("SAVE",RuleStatic.TRUE);
		addUiItem(new UiItemMenuSeparator(1300, "Album"));
		addUiItem(new UiItemMenu(1301, "Album", "Save", KeyEvent.VK_S, KeyEvent.CTRL_MASK));
	}

	public void doAction(UiPlatform mainFrame) {
		save(mainFrame);
	}
	
	/**
	 * Also called by UiBundleExit, which exits only on true. On success the file name is added to
	 * LatestFiles; any exception shows an error dialog and returns false.
	 */
	static boolean save(UiPlatform mainFrame) {
		StampDocument doc=mainFrame.getDoc();
		String fileName=doc.getFileName();
		if(fileName==null)
			return UiBundleSaveAs.saveAs(mainFrame);
		else
			try { doc.save(null);
				LatestFiles.getInstance().addFile(fileName);
				return true;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Can not save the album file!", "Saving Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
	}

}
