/*
 * Runs the image import wizard from the album menu to its end on a generated sheet of three
 * stamps, waiting for the background picker, rotating one found stamp and removing another, then
 * checks the PNG files written beside the album and the image ids the program holds. Sizes are
 * compared as "width x height" strings in sorted sets, so file order does not matter.
 */
package org.pelsalia.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.pelsalia.GuiFixture.button;
import static org.pelsalia.GuiFixture.clickLater;
import static org.pelsalia.GuiFixture.component;
import static org.pelsalia.GuiFixture.menuItem;
import static org.pelsalia.GuiFixture.onEdt;
import static org.pelsalia.GuiFixture.settle;
import static org.pelsalia.GuiFixture.start;
import static org.pelsalia.GuiFixture.waitFor;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pelsalia.GuiFixture;
import org.pelsalia.UiPlatform;

/**
 * Image import from the menu, through the wizard's steps.
 */
public class ImageImportJobTest {

	@TempDir
	Path dir;

	@Test
	public void importsTurnsRemovesAndSavesStamps() throws Exception {
		// The album gets its own folder so the sheet, written one level up, is not counted among
		// the imported PNGs.
		Path albumDir = Files.createDirectories(dir.resolve("album"));
		Path album = GuiFixture.writeAlbum(albumDir, "album.xml");
		// Three stamps of 200 x 260, 180 x 120 and 120 x 90 on a green sheet.
		File sheet = ImagePickerPolygonSimplifyTest.makeSheet(dir.resolve("sheet.png").toFile(),
				new Color(20, 120, 40), new Rectangle(60, 50, 200, 260), new Rectangle(400, 80, 180, 120),
				new Rectangle(300, 400, 120, 90));

		UiPlatform p = start(album.toString());
		clickLater(menuItem(p, "Import Images..."));
		JDialog wizard = waitFor(JDialog.class);
		// Next stays disabled until a file has been approved in the chooser held by the wizard.
		assertFalse(button(wizard, "Next").isEnabled());
		onEdt(() -> {
			JFileChooser chooser = component(wizard, JFileChooser.class);
			chooser.setSelectedFile(sheet);
			chooser.approveSelection();
		});
		assertTrue(button(wizard, "Next").isEnabled());

		// Check: the picker runs in background, the steps are back when it ends.
		onEdt(() -> button(wizard, "Next").doClick());
		// Back is disabled while the picker runs, so its return is the sign it has ended; the wait
		// gives up after 20 seconds and the assertion then decides.
		long end = System.currentTimeMillis() + 20000;
		while (!button(wizard, "Back").isEnabled() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(button(wizard, "Next").isEnabled());

		// Modify: turn the first stamp, remove the second one.
		onEdt(() -> {
			button(wizard, "Next").doClick();
			ImageEditControl editor = component(wizard, ImageEditControl.class);
			JList<?> list = component(editor, JList.class);
			assertEquals(3, list.getModel().getSize());
			list.setSelectedIndex(0);
			// Rotating the 200 x 260 stamp makes 260 x 200, and removing index 1 drops the 180 x
			// 120 one, which is why the sizes expected below are 260x200 and 120x90.
			button(editor, "Rotate Right").doClick();
			list.setSelectedIndex(1);
			button(editor, "Remove").doClick();
			// A step back to Check and forward again keeps the edits.
			button(wizard, "Back").doClick();
			button(wizard, "Next").doClick();
			assertEquals(2, list.getModel().getSize());
			button(wizard, "Finish").doClick();
		});
		settle();

		// Sorted sets let the file names be compared with the cache's ids regardless of order.
		TreeSet<String> names = new TreeSet<String>();
		TreeSet<String> sizes = new TreeSet<String>();
		for (File file : albumDir.toFile().listFiles((d, name) -> name.endsWith(".png"))) {
			BufferedImage image = ImageIO.read(file);
			names.add(file.getName());
			sizes.add(image.getWidth() + "x" + image.getHeight());
		}
		assertEquals(new TreeSet<String>(java.util.List.of("260x200", "120x90")), sizes);
		TreeSet<String> ids = new TreeSet<String>();
		onEdt(() -> ids.addAll(p.getImageCache().getImageIds()));
		assertEquals(names, ids);
	}
}
