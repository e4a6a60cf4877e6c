/*
 * Tests stamp detection by ImagePickerPolygonSimplify on sheets drawn here and written as PNG;
 * makeSheet is also used by the import wizard test. A sheet gets gradient-filled stamps on a plain
 * background and seeded noise on every pixel, so each run sees the same image. run() drives
 * process(), checks each reported percent and that the last reported phase is the final one, after
 * which the crop polygons and cut images are read.
 */
package org.pelsalia.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Random;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Picker on sheets made by the test.
 */
public class ImagePickerPolygonSimplifyTest {

	@TempDir
	Path dir;

	/**
	 * Writes a scanned-like sheet: stamps with gradients on a plain background,
	 * all with some noise.
	 */
	static File makeSheet(File file, Color background, Shape... stamps) throws IOException {
		// Fixed 900 x 700 RGB, so stamp rectangles given by callers must fit inside it.
		BufferedImage sheet = new BufferedImage(900, 700, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = sheet.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, 900, 700);
		for (Shape stamp : stamps) {
			Rectangle b = stamp.getBounds();
			// Each stamp is filled with a gradient across its own bounds, so it is not one flat
			// colour the picker could match trivially.
			g.setPaint(new GradientPaint(b.x, b.y, new Color(255, 220, 120), b.x + b.width, b.y + b.height,
					new Color(120, 200, 255)));
			g.fill(stamp);
		}
		g.dispose();
		// Fixed seed 7 makes the noise, and so the sheet, identical on every run.
		Random random = new Random(7);
		for (int y = 0; y < 700; y++) {
			for (int x = 0; x < 900; x++) {
				// One value from -8 to 8 is added to all three channels of a pixel, each clamped
				// to 0..255; shifts 0, 8 and 16 cover blue, green and red, so for example a
				// channel of 250 with noise 8 becomes 255.
				int noise = random.nextInt(17) - 8;
				int rgb = sheet.getRGB(x, y);
				int noisy = 0;
				for (int shift = 0; shift <= 16; shift += 8) {
					noisy |= Math.max(0, Math.min(255, ((rgb >> shift) & 0xff) + noise)) << shift;
				}
				sheet.setRGB(x, y, noisy);
			}
		}
		ImageIO.write(sheet, "png", file);
		return file;
	}

	private static Vector<Integer> run(ImagePickerInterface picker) {
		// The listener records every phase; lastElement() throws if none was reported, failing the
		// run.
		Vector<Integer> phases = new Vector<Integer>();
		picker.process(new ImagePickerProgressListener() {
			public void progress(int percent) {
				assertTrue(percent >= 0 && percent <= 100);
			}

			public void phase(int progressPhase) {
				phases.add(progressPhase);
			}
		});
		assertTrue(picker.isFinalPhase(phases.lastElement()));
		return phases;
	}

	@Test
	public void findsStampsWithTheirSizesAndSkipsDust() throws IOException {
		ImagePickerPolygonSimplify picker = new ImagePickerPolygonSimplify();
		// The 4 x 4 rectangle is dust on a black sheet and must not count, leaving three stamps;
		// the second stamp is an oval.
		picker.setSourceFile(makeSheet(dir.resolve("sheet.png").toFile(), Color.BLACK, new Rectangle(60, 50, 200, 260),
				new Ellipse2D.Double(400, 80, 180, 120), new Rectangle(300, 400, 120, 90), new Rectangle(700, 600, 4, 4)));
		run(picker);

		Vector<Polygon> polygons = picker.getCropPolygons();
		Vector<BufferedImage> images = picker.getImages();
		assertEquals(3, polygons.size());
		assertEquals(3, images.size());
		int[][] expected = { { 60, 50, 200, 260 }, { 400, 80, 180, 120 }, { 300, 400, 120, 90 } };
		for (int i = 0; i < 3; i++) {
			Rectangle bounds = polygons.get(i).getBounds();
			int[] actual = { bounds.x, bounds.y, bounds.width, bounds.height };
			for (int k = 0; k < 4; k++) {
				// Each bound may differ by up to 2 pixels, and each cut image has exactly its
				// polygon's bounding size.
				assertEquals(expected[i][k], actual[k], 2, "stamp " + i);
			}
			assertEquals(bounds.width, images.get(i).getWidth());
			assertEquals(bounds.height, images.get(i).getHeight());
		}
		// A rectangle keeps its four corners, an oval gets a few more.
		assertEquals(4, polygons.get(0).npoints);
		assertTrue(polygons.get(1).npoints > 4 && polygons.get(1).npoints < 30);
		// Outside the oval the cut image is white, inside it is the stamp.
		assertEquals(0xffffff, images.get(1).getRGB(0, 0) & 0xffffff);
		assertTrue(images.get(1).getRGB(90, 60) != images.get(1).getRGB(0, 0));
	}

	@Test
	public void plainSheetGivesNoStamps() throws IOException {
		ImagePickerPolygonSimplify picker = new ImagePickerPolygonSimplify();
		// Only a background with noise, so the picker finds nothing yet still keeps the full
		// 900-wide original.
		picker.setSourceFile(makeSheet(dir.resolve("plain.png").toFile(), new Color(20, 120, 40)));
		run(picker);

		assertEquals(0, picker.getCropPolygons().size());
		assertEquals(0, picker.getImages().size());
		assertEquals(900, picker.getOriginalImage().getWidth());
	}
}
