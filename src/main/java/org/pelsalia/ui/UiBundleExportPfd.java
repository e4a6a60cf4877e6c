package org.pelsalia.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.pelsalia.StampDocument;
import org.pelsalia.UiPlatform;
import org.pelsalia.pdf.PDFWriter;

/**
 * Exports every page of the album to a PDF file, drawn as printing draws it.
 */
public class UiBundleExportPfd extends UiBundle {

	/**
	 * Shows folders and PDF files in the file chooser.
	 */
	private static final FileFilter pdfFileFilter=new FileFilter() {
		public boolean accept(File f) {
			return f.isDirectory() || f.getName().toLowerCase().endsWith(".pdf");
		}

		public String getDescription() {
			return "PDF files (*.pdf)";
		}
	};

	public UiBundleExportPfd() {
		super("EXPORT_PDF",RuleStatic.TRUE);
		addUiItem(new UiItemMenu(1500, "Album", "Export PDF..."));
	}

	public void doAction(UiPlatform mainFrame) {
		StampDocument doc=mainFrame.getDoc();
		JFileChooser fc=new JFileChooser();
		fc.setFileFilter(pdfFileFilter);
		if(fc.showSaveDialog(mainFrame.getMainFrame())==JFileChooser.APPROVE_OPTION){
			File f=fc.getSelectedFile();
			// .pdf is appended unless the name already ends with it, in any case.
			if(!f.getName().toLowerCase().endsWith(".pdf"))
				f=new File(f.getPath()+".pdf");
			try {
				PDFWriter.write(doc, f);
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Can not export PDF file: '"+f.getAbsolutePath()+"'!", "Export Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Returns false: exporting changes nothing in the album, so there is nothing to undo.
	 */
	public boolean isUndoable() {
		return false;
	}
}
