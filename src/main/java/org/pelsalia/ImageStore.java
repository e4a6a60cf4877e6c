package org.pelsalia;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * I hold all presentation variant images.
 */
class ImageStore {
	/**
	 * Filled by ImageCache.reloadImages; all four are set together for each cached file.
	 */
	public ImageIcon		originalIcon	= null;
	public ImageIcon		thumbIcon		= null;
	public BufferedImage	colorImage		= null;
	public BufferedImage	grayScaleImage	= null;
}
