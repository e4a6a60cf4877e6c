/*
 * Asks for a file name and saves the document there, then records the file among the recent files
 * and reloads the image cache from its directory.
 */
package org.pelsalia.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.pelsalia.StampDocument;
import org.pelsalia.UiPlatform;
import org.pelsalia.preferences.LatestFiles;

public class UiBundleSaveAs extends UiBundle {

	public UiBundleSaveAs() {
		super("SAVEAS",RuleStatic.TRUE);
		addUiItem(new UiItemMenu(1400, "Album", "Save As..."));
	}

	public void doAction(UiPlatform mainFrame) {
		saveAs(mainFrame);
	}

	public static boolean saveAs(UiPlatform mainFrame) {
		StampDocument doc=mainFrame.getDoc();
		String fileName=doc.getFileName();
		JFileChooser fc=new JFileChooser();
		fc.setFileFilter(StampDocument.docFileFilter);
		// An existing file name is preselected in the chooser.
		if(fileName!=null)
			fc.setSelectedFile(new File(fileName));
		if(fc.showSaveDialog(mainFrame.getMainFrame())==JFileChooser.APPROVE_OPTION){
			File f=fc.getSelectedFile();
			try { 
				String name=f.getAbsolutePath();
				// Appends .xml only when the path contains .xml nowhere, so photos becomes
				// photos.xml while photos.xml.old is kept unchanged.
				if(name.indexOf(".xml")==-1)
					name+=".xml";
				doc.save(name);
				// The name is read back from the document after saving, and its absolute parent
				// directory is passed to reloadImages.
				String newFileName=doc.getFileName();
				LatestFiles.getInstance().addFile(newFileName);
				mainFrame.getImageCache().reloadImages((new File(newFileName)).getAbsoluteFile().getParentFile());
				return true;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Can not save album file: '"+f.getAbsolutePath()+"'!", "Saving Error", JOptionPane.ERROR_MESSAGE);
				return false;
			} 
			} 
		// Cancelling the chooser returns false, as does a failed save.
		return false;
	}

}
