package org.pelsalia.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Image picker, that finds stamps on a plain background.
 * 
 * Background color is taken from the border of the source image. Each
 * connected region of other colors, except dust, is a stamp. Region is
 * outlined with its convex hull, which is simplified to a few corners, and
 * the stamp image is cut out with that polygon.
 * 
 */
public class ImagePickerPolygonSimplify implements ImagePickerInterface {

	private static final int PHASE_READ = 0;
	private static final int PHASE_SEARCH = 1;
	private static final int PHASE_CUT = 2;
	private static final int PHASE_READY = 3;
	private static final String[] PHASE_NAMES = { "Reading image", "Searching stamps", "Cutting stamps", "Ready" };

	/**
	 * Minimum color difference (sum over red, green and blue) of a stamp pixel
	 * from the background, added to the noise of the border.
	 */
	private static final int COLOR_THRESHOLD = 60;
	/**
	 * Width of the border, in pixels, where the background color is taken.
	 */
	private static final int BORDER_WIDTH = 2;

	private File sourceFile = null;
	private BufferedImage originalImage = null;
	private final Vector<Polygon> cropPolygons = new Vector<Polygon>();
	private final Vector<BufferedImage> images = new Vector<BufferedImage>();

	@Override
	public void setSourceFile(File imageFile) {
		sourceFile = imageFile;
	}

	@Override
	public String getPhaseName(int progressPhase) {
		return PHASE_NAMES[progressPhase];
	}

	@Override
	public boolean isFinalPhase(int progressPhase) {
		return progressPhase == PHASE_READY;
	}

	@Override
	public void process(ImagePickerProgressListener progressListener) {
		progressListener.phase(PHASE_READ);
		progressListener.progress(0);
		BufferedImage readImage = null;
		try {
			readImage = ImageIO.read(sourceFile);
		} catch (IOException e) {
			System.err.println("Can not read image " + sourceFile);
		}
		// An unreadable file ends with no stamps.
		if (readImage != null) {
			// Transparent parts become white, like in the image cache.
			originalImage = new BufferedImage(readImage.getWidth(), readImage.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = originalImage.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, readImage.getWidth(), readImage.getHeight());
			g.drawImage(readImage, 0, 0, null);
			g.dispose();
			progressListener.progress(10);
			progressListener.phase(PHASE_SEARCH);
			searchPolygons(progressListener);
			progressListener.phase(PHASE_CUT);
			cutImages(progressListener);
		}
		progressListener.progress(100);
		progressListener.phase(PHASE_READY);
	}

	@Override
	public Vector<BufferedImage> getImages() {
		return images;
	}

	@Override
	public BufferedImage getOriginalImage() {
		return originalImage;
	}

	@Override
	public Vector<Polygon> getCropPolygons() {
		return cropPolygons;
	}

	/**
	 * Finds the regions that differ from the background and outlines them.
	 * 
	 * @param progressListener
	 *            progress listener
	 */
	private void searchPolygons(ImagePickerProgressListener progressListener) {
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		int[] pixels = originalImage.getRGB(0, 0, width, height, null, 0, width);

		// Background is the median color of the border, and the threshold
		// grows with the border's noise.
		int[] border = new int[2 * BORDER_WIDTH * (width + height)];
		int borderCount = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x < BORDER_WIDTH || y < BORDER_WIDTH || x >= width - BORDER_WIDTH || y >= height - BORDER_WIDTH) {
					border[borderCount++] = pixels[y * width + x];
				} else {
					x = width - BORDER_WIDTH - 1;
				}
			}
		}
		int background = 0;
		for (int shift = 0; shift <= 16; shift += 8) {
			int[] channel = new int[borderCount];
			for (int i = 0; i < borderCount; i++) {
				channel[i] = (border[i] >> shift) & 0xff;
			}
			Arrays.sort(channel);
			background |= channel[borderCount / 2] << shift;
		}
		long noise = 0;
		for (int i = 0; i < borderCount; i++) {
			noise += colorDifference(border[i], background);
		}
		int threshold = COLOR_THRESHOLD + (int) (2 * noise / borderCount);

		// 0 background, 1 unvisited stamp pixel, 2 visited stamp pixel.
		byte[] state = new byte[width * height];
		for (int i = 0; i < state.length; i++) {
			state[i] = (byte) (colorDifference(pixels[i], background) > threshold ? 1 : 0);
		}
		// Regions smaller than this are dust.
		int minArea = Math.max(50, width * height / 4000);
		// The queue of the breadth first fill holds all pixels of the region
		// when the fill ends.
		int[] queue = new int[width * height];
		for (int start = 0; start < state.length; start++) {
			if (start % width == 0) {
				progressListener.progress(10 + 60 * (start / width) / height);
			}
			if (state[start] != 1) {
				continue;
			}
			state[start] = 2;
			queue[0] = start;
			int head = 0;
			int tail = 1;
			while (head < tail) {
				int pixel = queue[head++];
				int px = pixel % width;
				int py = pixel / width;
				for (int ny = Math.max(0, py - 1); ny <= Math.min(height - 1, py + 1); ny++) {
					for (int nx = Math.max(0, px - 1); nx <= Math.min(width - 1, px + 1); nx++) {
						int neighbour = ny * width + nx;
						if (state[neighbour] == 1) {
							state[neighbour] = 2;
							queue[tail++] = neighbour;
						}
					}
				}
			}
			if (tail >= minArea) {
				addRegionPolygon(queue, tail, width);
			}
		}
		// Regions inside another region, like parts of a stamp's design, are
		// no stamps of their own.
		for (int i = cropPolygons.size() - 1; i >= 0; i--) {
			for (int j = 0; j < cropPolygons.size(); j++) {
				if (i != j && cropPolygons.get(j).getBounds().contains(cropPolygons.get(i).getBounds())) {
					cropPolygons.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Outlines a region with its convex hull, simplified to a few corners, and
	 * adds the polygon to the crop polygons.
	 * 
	 * @param region
	 *            pixel indexes of the region, the first one is on the top row
	 * @param count
	 *            number of pixels
	 * @param width
	 *            image width
	 */
	private void addRegionPolygon(int[] region, int count, int width) {
		int top = region[0] / width;
		int bottom = top;
		for (int i = 1; i < count; i++) {
			bottom = Math.max(bottom, region[i] / width);
		}
		int[] rowMin = new int[bottom - top + 1];
		int[] rowMax = new int[bottom - top + 1];
		Arrays.fill(rowMin, Integer.MAX_VALUE);
		Arrays.fill(rowMax, Integer.MIN_VALUE);
		for (int i = 0; i < count; i++) {
			int row = region[i] / width - top;
			int x = region[i] % width;
			rowMin[row] = Math.min(rowMin[row], x);
			rowMax[row] = Math.max(rowMax[row], x);
		}
		// Corners of the pixels at both ends of each row, as x << 32 | y, in
		// the order of x and then y.
		long[] points = new long[4 * rowMin.length];
		for (int row = 0; row < rowMin.length; row++) {
			int y = top + row;
			points[4 * row] = (long) rowMin[row] << 32 | y;
			points[4 * row + 1] = (long) rowMin[row] << 32 | (y + 1);
			points[4 * row + 2] = (long) (rowMax[row] + 1) << 32 | y;
			points[4 * row + 3] = (long) (rowMax[row] + 1) << 32 | (y + 1);
		}
		Arrays.sort(points);
		// Monotone chain convex hull.
		long[] hull = new long[2 * points.length];
		int size = 0;
		for (int pass = 0; pass < 2; pass++) {
			int lowerSize = size;
			for (int n = 0; n < points.length; n++) {
				long point = points[pass == 0 ? n : points.length - 1 - n];
				while (size >= lowerSize + 2 && cross(hull[size - 2], hull[size - 1], point) <= 0) {
					size--;
				}
				hull[size++] = point;
			}
			size--;
		}
		// Simplify with Douglas-Peucker: split at the vertex farthest from the
		// first one, and simplify both halves.
		Rectangle bounds = toPolygon(hull, size, null).getBounds();
		double tolerance = Math.max(2, 0.01 * Math.hypot(bounds.width, bounds.height));
		boolean[] keep = new boolean[size + 1];
		int farthest = 0;
		for (int i = 1; i < size; i++) {
			if (distance(hull[0], hull[i]) > distance(hull[0], hull[farthest])) {
				farthest = i;
			}
		}
		hull[size] = hull[0];
		keep[0] = true;
		keep[farthest] = true;
		simplify(hull, 0, farthest, tolerance, keep);
		simplify(hull, farthest, size, tolerance, keep);
		cropPolygons.add(toPolygon(hull, size, keep));
	}

	/**
	 * Marks the vertices between two vertices that are needed to keep the
	 * chain within tolerance.
	 * 
	 * @param chain
	 *            vertices as x << 32 | y
	 * @param first
	 *            first vertex, kept
	 * @param last
	 *            last vertex, kept
	 * @param tolerance
	 *            largest distance of a dropped vertex from the simplified
	 *            chain
	 * @param keep
	 *            marks of kept vertices
	 */
	private static void simplify(long[] chain, int first, int last, double tolerance, boolean[] keep) {
		double length = distance(chain[first], chain[last]);
		int farthest = -1;
		double farthestDistance = tolerance;
		for (int i = first + 1; i < last; i++) {
			double d = Math.abs(cross(chain[first], chain[last], chain[i])) / length;
			if (d > farthestDistance) {
				farthest = i;
				farthestDistance = d;
			}
		}
		if (farthest >= 0) {
			keep[farthest] = true;
			simplify(chain, first, farthest, tolerance, keep);
			simplify(chain, farthest, last, tolerance, keep);
		}
	}

	/**
	 * Cuts the stamp images out of the original image with the crop polygons;
	 * outside the polygon the image is white.
	 * 
	 * @param progressListener
	 *            progress listener
	 */
	private void cutImages(ImagePickerProgressListener progressListener) {
		for (int i = 0; i < cropPolygons.size(); i++) {
			Polygon polygon = cropPolygons.get(i);
			Rectangle bounds = polygon.getBounds();
			BufferedImage image = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, bounds.width, bounds.height);
			g.translate(-bounds.x, -bounds.y);
			g.clip(polygon);
			g.drawImage(originalImage, 0, 0, null);
			g.dispose();
			images.add(image);
			progressListener.progress(70 + 30 * (i + 1) / cropPolygons.size());
		}
	}

	/**
	 * Makes a polygon of vertices.
	 * 
	 * @param vertices
	 *            vertices as x << 32 | y
	 * @param count
	 *            number of vertices
	 * @param keep
	 *            marks of vertices to take, or null to take all
	 * @return polygon
	 */
	private static Polygon toPolygon(long[] vertices, int count, boolean[] keep) {
		Polygon polygon = new Polygon();
		for (int i = 0; i < count; i++) {
			if (keep == null || keep[i]) {
				polygon.addPoint((int) (vertices[i] >> 32), (int) vertices[i]);
			}
		}
		return polygon;
	}

	/**
	 * Cross product of vectors from o to a and from o to b.
	 */
	private static long cross(long o, long a, long b) {
		long ox = o >> 32, oy = (int) o;
		return ((a >> 32) - ox) * ((int) b - oy) - ((int) a - oy) * ((b >> 32) - ox);
	}

	/**
	 * Distance between two points.
	 */
	private static double distance(long a, long b) {
		return Math.hypot((a >> 32) - (b >> 32), (int) a - (int) b);
	}

	/**
	 * Difference of two colors, the sum over red, green and blue.
	 */
	private static int colorDifference(int rgb1, int rgb2) {
		return Math.abs(((rgb1 >> 16) & 0xff) - ((rgb2 >> 16) & 0xff))
				+ Math.abs(((rgb1 >> 8) & 0xff) - ((rgb2 >> 8) & 0xff)) + Math.abs((rgb1 & 0xff) - (rgb2 & 0xff));
	}
}
