/*
 * Opens the image import wizard on the directory that holds the saved document file, then reloads
 * the platform's image cache from that same directory.
 */
package org.pelsalia.ui;

import java.io.File;

import javax.swing.JOptionPane;

import org.pelsalia.UiPlatform;
import org.pelsalia.image.ImageImportWizard;

public class UiBundleImageImport extends UiBundle {

	public UiBundleImageImport() {
		super("IMPORT_IMAGES",RuleStatic.TRUE);
		addUiItem(new UiItemMenu(5100, "Images", "Import Images..."));
	}

	public void doAction(UiPlatform mainFrame) {
		String dirName=mainFrame.getDoc().getFileName();
		// Without a file name there is no directory to import into, so only an error dialog is
		// shown.
		if(dirName==null)
			JOptionPane.showMessageDialog(null, "Image import can not be used if the document is not saved! Please, save the document.", "Image Import Error", JOptionPane.ERROR_MESSAGE);
		else {
			// The parent of the absolute path is used, so a bare name such as my.xml still
			// resolves to the working directory.
			File dir=new File(dirName);
			new ImageImportWizard(null,dir.getAbsoluteFile().getParentFile()).showDialog();
			mainFrame.getImageCache().reloadImages(dir.getAbsoluteFile().getParentFile());
		}
	}

}
