package org.pelsalia.image;

import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

/**
 * Interface to image picker.
 * 
 * Picker gets image file of source image, that is scanned from a stamp page.
 * Picker finds stamp images from it individually (stamp element images).
 * 
 */
public interface ImagePickerInterface {

	/**
	 * Sets source image file for image picking work.
	 * 
	 * @param imageFile
	 *            image file
	 */
	public void setSourceFile(File imageFile);

	/**
	 * Gets progress phase name. There can be overall progress or progress for
	 * each image picked.
	 * 
	 * @param progressPhase
	 *            progress phase
	 * @return progress phase name
	 */
	public String getPhaseName(int progressPhase);

	/**
	 * Gets progress phase that has all the images picked from the source image.
	 * 
	 * @param progressPhase
	 *            progress phase to be tested
	 * @return true, if images are picked
	 */
	public boolean isFinalPhase(int progressPhase);

	/**
	 * Processes picking process.
	 * 
	 * @param progressListener
	 *            progress listener
	 */
	public void process(ImagePickerProgressListener progressListener);

	/**
	 * Gets picked images.
	 * 
	 * @return picked image list
	 */
	public Vector<BufferedImage> getImages();

	/**
	 * Gets original source image.
	 * 
	 * @return original image
	 */
	public BufferedImage getOriginalImage();

	/**
	 * Gets crop polygon vector.
	 * 
	 * @return crop polygons
	 */
	public Vector<Polygon> getCropPolygons();
}
