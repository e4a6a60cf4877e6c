package org.pelsalia.image;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Filter of image files: png, jpg, jpeg and gif, in any case. Works both for
 * folder listings and for file choosers, which also see the folders.
 * 
 */
public class ImageFilenameFilter extends FileFilter implements FilenameFilter {

	private static final String[] EXTENSIONS = { ".png", ".jpg", ".jpeg", ".gif" };

	/**
	 * Accepts image file names.
	 */
	public boolean accept(File dir, String name) {
		String lowerName = name.toLowerCase(Locale.ROOT);
		for (String extension : EXTENSIONS) {
			if (lowerName.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts folders and image files.
	 */
	@Override
	public boolean accept(File file) {
		return file.isDirectory() || accept(file.getParentFile(), file.getName());
	}

	/**
	 * Gets description shown in file chooser.
	 */
	@Override
	public String getDescription() {
		return "Images (png, jpg, jpeg, gif)";
	}
}
