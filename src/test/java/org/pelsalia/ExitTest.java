/*
 * Runs ExitDriver in a child JVM twice over one album. Answering No must leave the file unchanged
 * but still record it among the recent albums in the preferences. Answering Yes must save the
 * changed title.
 */
package org.pelsalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Exit ends the program, in a JVM of its own, after the save question, and keeps the recent
 * albums in the user's preferences.
 */
class ExitTest {

	private static int exit(Path dir, Path album, String answer) throws Exception {
		// The child gets a preferences root inside the temporary folder, so the test can read the
		// prefs.xml it writes; its working folder is that folder too, where the driver expects
		// firstdoc.xml.
		Process process = new ProcessBuilder(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Djava.util.prefs.userRoot=" + dir.resolve("prefs"), "-cp", System.getProperty("java.class.path"),
				ExitDriver.class.getName(), album.toString(), answer).directory(dir.toFile()).inheritIO().start();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue();
	}

	@Test
	void exitSavesWhenAskedAndKeepsTheRecentAlbums(@TempDir Path dir) throws Exception {
		GuiFixture.writeAlbum(dir, "firstdoc.xml");
		Path album = GuiFixture.writeAlbum(dir, "album.xml");

		// Exit code 0 can only come from the program ending the JVM, since the driver itself ends
		// with 2 or 3.
		assertEquals(0, exit(dir, album, "No"));
		assertEquals("First page", StampDocument.load(album.toString()).getPage(0).getTitleString());
		try (Stream<Path> files = Files.walk(dir.resolve("prefs"))) {
			Path prefs = files.filter(f -> f.endsWith(Path.of("pelsalia", "preferences", "prefs.xml"))).findFirst().get();
			assertTrue(Files.readString(prefs).contains("value=\"" + album + "\""));
		}

		assertEquals(0, exit(dir, album, "Yes"));
		assertEquals("Changed", StampDocument.load(album.toString()).getPage(0).getTitleString());
	}
}
