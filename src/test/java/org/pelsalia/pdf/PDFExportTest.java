/*
 * Writes a two-page album as XML text, exports it through the Export PDF menu item of the started
 * program, and reads the file back with PDFBox to check the page count, the texts and one pixel of
 * the embedded stamp image.
 */
package org.pelsalia.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;


import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pelsalia.GuiFixture;
import org.pelsalia.UiPlatform;

class PDFExportTest {

	/**
	 * %s takes an optional image element; each stamp has two texts and an empty third one.
	 */
	private static final String STAMP = "<stamp><xsize>25</xsize><ysize>35</ysize><shape>rect</shape>%s"
			+ "<text>price</text><text>color</text><text></text></stamp>";

	@TempDir
	Path dir;

	@Test
	void exportWritesEveryPageWithTextsAndImage() throws Exception {
		BufferedImage img = GuiFixture.writeNoiseImage(dir.resolve("stamp.png"), 60, 80);
		Path album = dir.resolve("album.xml");
		// The first page title holds parentheses and a backslash, characters PDF strings have to
		// escape, and the check below expects them back as plain text.
		Files.writeString(album, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><album>"
				+ "<style><pageborder>SIMPLE</pageborder></style>"
				+ "<page><text>Europe (1) \\ West</text><group><text>Group title</text><line>"
				+ String.format(STAMP, "<image>stamp.png</image>") + "</line></group></page>"
				+ "<page><text>Second page</text><group><text>Other group</text><line>"
				+ String.format(STAMP, "") + "</line></group></page></album>");

		UiPlatform p = GuiFixture.start(album.toString());
		// Given without an extension, the export is expected at export.pdf.
		GuiFixture.choose(p, "Export PDF...", dir.resolve("export").toFile());

		File pdf = dir.resolve("export.pdf").toFile();
		try (PDDocument doc = Loader.loadPDF(pdf)) {
			assertEquals(2, doc.getNumberOfPages());
			String text = new PDFTextStripper().getText(doc);
			for (String s : new String[] { "Europe (1) \\ West", "Group title", "price", "color", "Second page",
					"Other group" }) {
				assertTrue(text.contains(s), s + " missing in: " + text);
			}
			PDResources resources = doc.getPage(0).getResources();
			// Takes the first image resource of page 0 as the stamp's image and compares the pixel
			// at (7, 9) with the written noise image, so the pixels must be embedded unchanged.
			COSName name = resources.getXObjectNames().iterator().next();
			BufferedImage drawn = ((PDImageXObject) resources.getXObject(name)).getImage();
			assertEquals(img.getRGB(7, 9), drawn.getRGB(7, 9));
		}
	}
}
