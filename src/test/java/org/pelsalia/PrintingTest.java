/*
 * Drives printing through the real dialogs. Choosing Landscape in Paper options must turn the
 * album's page format and widen the page view. Print must add exactly one job to the system queue,
 * counted with lpstat.
 */
package org.pelsalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.pelsalia.GuiFixture.button;
import static org.pelsalia.GuiFixture.click;
import static org.pelsalia.GuiFixture.clickLater;
import static org.pelsalia.GuiFixture.menuItem;
import static org.pelsalia.GuiFixture.onEdt;
import static org.pelsalia.GuiFixture.settle;
import static org.pelsalia.GuiFixture.waitFor;

import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Paper options and printing through the system's dialogs; they need a print queue (CUPS).
 */
class PrintingTest {
	@TempDir
	Path dir;
	UiPlatform p;

	@AfterEach
	void close() {
		onEdt(() -> p.getMainFrame().dispose());
	}

	/**
	 * Counts the queued jobs of all users, one per line of lpstat -o output.
	 */
	private static int printJobs() throws Exception {
		Process lpstat = new ProcessBuilder("lpstat", "-W", "all", "-o").start();
		String jobs = new String(lpstat.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		lpstat.waitFor();
		// Blank output means an empty queue, because splitting an empty string still gives one
		// element.
		return jobs.isBlank() ? 0 : jobs.split("\n").length;
	}

	@Test
	void paperOptionsTurnThePaperOfTheView() throws Exception {
		p = GuiFixture.start(GuiFixture.writeAlbum(dir, "album.xml").toString());
		click(menuItem(p, "100 %"));
		clickLater(menuItem(p, "Paper options..."));
		JDialog dialog = waitFor(JDialog.class);
		click(button(dialog, "Landscape"));
		click(button(dialog, "OK"));
		settle();
		assertEquals(PageFormat.LANDSCAPE, p.getDoc().getPageFormat(0).getOrientation());
		Dimension size = p.getPageView().getPreferredSize();
		assertTrue(size.width > size.height);
	}

	@Test
	void printSendsTheAlbumToThePrinter() throws Exception {
		p = GuiFixture.start(GuiFixture.writeAlbum(dir, "album.xml").toString());
		int before = printJobs();
		// Print... opens a modal dialog, so its item is clicked later and the dialog's Print
		// button is pressed once the dialog shows.
		clickLater(menuItem(p, "Print..."));
		click(button(waitFor(JDialog.class), "Print"));
		settle();
		long end = System.currentTimeMillis() + 20000;
		// The job reaches the queue after the dialog closes, so the count is polled for up to 20
		// seconds before the final check.
		while (printJobs() == before && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertEquals(before + 1, printJobs());
	}
}
