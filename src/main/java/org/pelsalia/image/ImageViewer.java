package org.pelsalia.image;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * Component that shows an image scaled to fit, with its proportions kept.
 * 
 */
public class ImageViewer extends JComponent {

	private static final long serialVersionUID = -3391577390127164375L;

	private Image image = null;

	/**
	 * Sets image to show.
	 * 
	 * @param image
	 *            image, or null to empty the viewer
	 */
	public void setImage(Image image) {
		this.image = image;
		revalidate();
		repaint();
	}

	/**
	 * Gets transform from image coordinates to component coordinates.
	 * 
	 * @return transform, or null if there is no image to show
	 */
	protected AffineTransform getImageTransform() {
		int imageWidth = image == null ? -1 : image.getWidth(this);
		int imageHeight = image == null ? -1 : image.getHeight(this);
		if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		double scale = Math.min((double) getWidth() / imageWidth, (double) getHeight() / imageHeight);
		AffineTransform transform = AffineTransform.getTranslateInstance((getWidth() - scale * imageWidth) / 2,
				(getHeight() - scale * imageHeight) / 2);
		transform.scale(scale, scale);
		return transform;
	}

	@Override
	protected void paintComponent(Graphics g) {
		AffineTransform transform = getImageTransform();
		if (transform != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.transform(transform);
			g2.drawImage(image, 0, 0, this);
			g2.dispose();
		}
	}
}
