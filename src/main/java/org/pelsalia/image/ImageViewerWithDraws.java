package org.pelsalia.image;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.util.Vector;

/**
 * Image viewer that draws polygons over the image.
 * 
 */
public class ImageViewerWithDraws extends ImageViewer {

	private static final long serialVersionUID = 6172203402893375806L;

	private final Vector<Polygon> polygons = new Vector<Polygon>();
	private final Vector<Color> colors = new Vector<Color>();

	/**
	 * Adds polygon to draw.
	 * 
	 * @param polygon
	 *            polygon in image coordinates
	 * @param color
	 *            line color
	 */
	public void addPolygon(Polygon polygon, Color color) {
		polygons.add(polygon);
		colors.add(color);
		repaint();
	}

	/**
	 * Removes all drawn polygons.
	 */
	public void clearElements() {
		polygons.clear();
		colors.clear();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		AffineTransform transform = getImageTransform();
		if (transform != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.transform(transform);
			// Lines are two pixels wide on screen at any scale.
			g2.setStroke(new BasicStroke((float) (2 / transform.getScaleX())));
			for (int i = 0; i < polygons.size(); i++) {
				g2.setColor(colors.get(i));
				g2.draw(polygons.get(i));
			}
			g2.dispose();
		}
	}
}
