/*
 * Checks the album model without windows. Saving and reloading keeps XML special characters, style
 * and paper, and missing style and paper fall back to defaults. Stamps in a row are centred with a
 * gap of 5, and checkPoint maps sheet points to the innermost part. A top-aligned first text
 * pushes the other texts down.
 */
package org.pelsalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The album file, the layout and the hit test that the jobs rest on.
 */
class StampDocumentTest {

	/**
	 * Serialises the document through toXml into UTF-8 text, so two documents can be compared as
	 * strings.
	 */
	private static String xml(StampDocument doc) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		doc.toXml(new PrintStream(bytes, true, StandardCharsets.UTF_8), "");
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void albumFileKeepsPagesStyleAndPaper(@TempDir Path dir) throws Exception {
		StampDocument doc = StampDocument.load(GuiFixture.writeAlbum(dir, "a.xml").toString());
		// The title holds &, <, >, quotes and a non-ASCII letter, which must all be escaped or
		// encoded to survive the round trip.
		doc.getPage(0).setTitleString("Kings & <Queens> \"1900\" 'ä'");
		DocStyle style = doc.getStyle();
		style.setStampTextVerticalAlign(0, DocStyle.VerticalAlign.TOP);
		style.setStampTextVerticalAlign(1, DocStyle.VerticalAlign.BOTTOM);
		style.setStampImageScaler(80);
		style.setStampImageColouring(DocStyle.ImageColouring.GRAYSCALE);
		style.setPageBorderStyle(DocStyle.BorderStyle.LEGACY);
		doc.getPageFormat(0).setOrientation(PageFormat.LANDSCAPE);
		String copy = dir.resolve("b.xml").toString();
		doc.save(copy);
		assertEquals(copy, doc.getFileName());

		StampDocument read = StampDocument.load(copy);
		assertEquals(xml(doc), xml(read));
		assertEquals("Kings & <Queens> \"1900\" 'ä'", read.getPage(0).getTitleString());
		assertEquals(2, read.getNumberOfPages());
		assertEquals(DocStyle.VerticalAlign.BOTTOM, read.getStyle().getStampTextVerticalAlign(1));
		assertEquals(DocStyle.BorderStyle.LEGACY, read.getStyle().getPageBorderStyle());
		assertEquals(80, read.getStyle().getStampImageScaler());
		assertEquals(PageFormat.LANDSCAPE, read.getPageFormat(1).getOrientation());
		assertEquals(doc.getPageFormat(0).getImageableX(), read.getPageFormat(0).getImageableX());
	}

	@Test
	void albumWithoutStyleOrPaperTakesTheDefaults(@TempDir Path dir) throws Exception {
		StampDocument doc = StampDocument.load(GuiFixture.writeAlbum(dir, "a.xml").toString());
		PageFormat defaults = new PageFormat();
		assertEquals(defaults.getWidth(), doc.getPageFormat(0).getWidth());
		assertEquals(defaults.getImageableY(), doc.getPageFormat(0).getImageableY());
		assertEquals(100, doc.getStyle().getStampImageScaler());
		assertEquals(DocStyle.VerticalAlign.CENTER, doc.getStyle().getStampTextVerticalAlign(2));
		// Page indexes outside 0..1 give null rather than throwing, and a null page has index -1.
		assertNull(doc.getPage(-1));
		assertNull(doc.getPage(2));
		assertEquals(-1, doc.getIndexOfPage(null));
	}

	@Test
	void aPointOnTheSheetFindsWhatIsDrawnThere(@TempDir Path dir) throws Exception {
		StampDocument doc = StampDocument.load(GuiFixture.writeAlbum(dir, "a.xml").toString());
		PageFormat pf = doc.getPageFormat(0);
		int left = (int) pf.getImageableX(), top = (int) pf.getImageableY();
		StampPage page = doc.getPage(0);
		StampGroup group = (StampGroup) page.parts.get(0);
		StampLine line = (StampLine) group.parts.get(0);
		StampPrintable first = line.parts.get(0), second = line.parts.get(1);

		// The row of two stamps is centred in the imageable width, below both titles.
		Rectangle[] groups = page.getPartPlaces(new Rectangle(0, 0, (int) pf.getImageableWidth(), 500), doc.getStyle());
		Rectangle[] stamps = line.getPartPlaces(groups[0], doc.getStyle());
		int rowWidth = first.getWidth(doc.getStyle()) + 5 + second.getWidth(doc.getStyle());
		// With imageable width W and stamp widths a and b, the row starts at (W - (a + 5 + b)) / 2
		// in integer division, and the second stamp starts a + 5 after the first.
		assertEquals(((int) pf.getImageableWidth() - rowWidth) / 2, stamps[0].x);
		assertEquals(stamps[0].x + first.getWidth(doc.getStyle()) + 5, stamps[1].x);

		// Layout places are relative to the imageable area while checkPoint takes sheet
		// coordinates, hence the added left and top.
		int y = top + groups[0].y + group.getPartPlaces(groups[0], doc.getStyle())[0].y + 20;
		assertSame(first, doc.checkPoint(0, left + stamps[0].x + 10, y));
		assertSame(second, doc.checkPoint(0, left + stamps[1].x + 10, y));
		// A point just inside the page's top-left corner hits the page, one inside the group's
		// corner hits the group, one left of the imageable area hits nothing, and page 2 does not
		// exist.
		assertSame(page, doc.checkPoint(0, left + 5, top + 5));
		assertSame(group, doc.checkPoint(0, left + 2, top + groups[0].y + 2));
		assertNull(doc.checkPoint(0, left - 5, top + 5));
		assertNull(doc.checkPoint(2, left + 5, top + 5));
	}

	@Test
	void centreTextsMoveDownWithTheBoxBelowATopText() {
		StampPlace stamp = new StampPlace();
		DocStyle style = new DocStyle();
		style.setStampTextVerticalAlign(0, DocStyle.VerticalAlign.BOTTOM);
		Rectangle[] below = stamp.getPartPlaces(new Rectangle(0, 0, 100, 200), style);
		style.setStampTextVerticalAlign(0, DocStyle.VerticalAlign.TOP);
		Rectangle[] above = stamp.getPartPlaces(new Rectangle(0, 0, 100, 200), style);
		// A TOP first text takes its height from the box before the others, so the second and
		// third texts move down by exactly that height compared with BOTTOM.
		assertEquals(below[1].y + above[0].height, above[1].y);
		assertEquals(below[2].y + above[0].height, above[2].y);
	}
}
