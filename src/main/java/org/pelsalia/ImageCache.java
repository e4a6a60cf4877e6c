/*
 * Loads the readable image files of a chosen folder into memory and serves prepared variants of
 * them by file name, through one shared instance. reloadImages replaces the whole map. It lists
 * the folder through ImageFilenameFilter and skips entries that are not readable files or fall
 * outside the size window. For each remaining file it stores the original icon, a color copy and a
 * grayscale copy on white, and a 96-pixel thumbnail. The getters only read that map, so they
 * return data only after reloadImages has run.
 */
package org.pelsalia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.ImageIcon;

import org.pelsalia.image.ImageFilenameFilter;

public class ImageCache {

	static private final FilenameFilter	imageFileFilter	= new ImageFilenameFilter();

	// Image with a size lower than 1k is no real image. Do not open images
	// larger than one megabyte.
	final static int					lowerSizeLimit	= 1024;
	/**
	 * Files of 1023 bytes or fewer are skipped, and so are files of 1048576 bytes or more; a file
	 * of exactly 1024 bytes is loaded.
	 */
	final static int					upperSizeLimit	= 1024 * 1024;

	private File						pathOfImages;
	/**
	 * Keys are bare file names without the folder, so getImageIds yields them in sorted order. The
	 * same name is the description of each thumbnail icon.
	 */
	private TreeMap<String, ImageStore>	imageMap		= new TreeMap<String, ImageStore>();

	private ImageCache() {
	}

	private static ImageCache theInstance = null;

	static public ImageCache getInstance() {
		if (theInstance == null) {
			theInstance = new ImageCache();
		}
		return theInstance;
	}

	public void reloadImages(File p) {
		// Clearing first means a folder that lists nothing, or whose files all fail, leaves the
		// cache empty rather than still holding the old images.
		imageMap.clear();
		pathOfImages = p;
		File[] files = pathOfImages.listFiles(imageFileFilter);

		// A folder that does not exist lists no files.
		int len = files == null ? 0 : files.length;

		for (int curFile = 0; curFile < len; curFile++) {
			try {
				File f = files[curFile];
				if (!f.isFile()) {
					continue;
				}
				if (!f.canRead()) {
					continue;
				}
				long fileLength = f.length();
				if ((fileLength < lowerSizeLimit) || (fileLength >= upperSizeLimit)) {
					continue;
				}

				// The file name passed as description travels with the icon, and a later put under
				// the same name would replace the earlier store.
				ImageIcon iIcon = new ImageIcon(files[curFile].getAbsolutePath(), files[curFile].getName());

				if (iIcon != null) {
					// build an memory instance for fast access to the image
					// content
					// rather then reloading the icon all time.
					ImageStore store = new ImageStore();
					Image image = iIcon.getImage();

					store.originalIcon = iIcon;
					store.colorImage = createColorImageWithWhiteBackground(image);
					store.grayScaleImage = createGrayscaleImageWithWhiteBackground(image);
					// The thumbnail icon also carries the file name as its description, so a
					// selected thumbnail can be mapped back to its key.
					store.thumbIcon = new ImageIcon(createThumbImage(image), files[curFile].getName());

					imageMap.put(files[curFile].getName(), store);
				}
			}
			// Silently skip images which cannot be loaded.
			catch (Exception e) {
			}
		}
	}

	public Set<String> getImageIds() {
		// The key set is a live view of the map, so a set obtained earlier reflects the next
		// reloadImages.
		return imageMap.keySet();
	}

	public ImageIcon getThumbIcon(String id) {
		// Expects an id from getImageIds, because the store is used without the null check that
		// the two image getters make.
		ImageStore store = imageMap.get(id);

		return store.thumbIcon;
	}

	public BufferedImage getColorImage(String id) {
		ImageStore store = imageMap.get(id);

		if (store == null) {
			return null;
		} else {
			return store.colorImage;
		}
	}

	public BufferedImage getGrayscaleImage(String id) {
		ImageStore store = imageMap.get(id);

		if (store == null) {
			return null;
		} else {
			return store.grayScaleImage;
		}
	}

	final static private int thumbSize = 96;

	private BufferedImage createThumbImage(java.awt.Image theImg) {

		BufferedImage miniature = new BufferedImage(thumbSize, thumbSize, BufferedImage.TYPE_INT_RGB);
		Graphics2D grContext = miniature.createGraphics();
		// Scales the longer side to 96 and the other side in proportion, then centres the result
		// on white. A 200x100 image becomes 96x48 drawn at (0, 24), and a 100x200 image becomes
		// 48x96 at (24, 0).
		int width = theImg.getWidth(null), height = theImg.getHeight(null);

		int theWidth = 0, theHeight = 0;
		if (height > width) {
			theWidth = (thumbSize * width) / height;
			theHeight = thumbSize;
		} else {
			theWidth = thumbSize;
			theHeight = (thumbSize * height) / width;
		}

		grContext.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		grContext.setColor(Color.WHITE);
		grContext.fillRect(0, 0, thumbSize, thumbSize);
		grContext.drawImage(theImg, (thumbSize - theWidth) / 2, (thumbSize - theHeight) / 2, theWidth, theHeight, null);
		grContext.dispose();

		return miniature;
	}

	private BufferedImage createImageWithWhiteBackground(java.awt.Image theImg, int type) {
		int width = theImg.getWidth(null), height = theImg.getHeight(null);
		BufferedImage buff = new BufferedImage(width, height, type);
		Graphics2D grContext = buff.createGraphics();

		// The white fill shows through transparent pixels, so these copies carry no alpha. With
		// TYPE_BYTE_GRAY, the draw converts the colors to gray levels.
		grContext.setColor(Color.WHITE);
		grContext.fillRect(0, 0, width, height);
		grContext.drawImage(theImg, 0, 0, null);
		grContext.dispose();
		return buff;
	}

	private BufferedImage createColorImageWithWhiteBackground(java.awt.Image theImg) {
		return createImageWithWhiteBackground(theImg, BufferedImage.TYPE_INT_RGB);
	}

	private BufferedImage createGrayscaleImageWithWhiteBackground(java.awt.Image theImg) {
		return createImageWithWhiteBackground(theImg, BufferedImage.TYPE_BYTE_GRAY);
	}
}
