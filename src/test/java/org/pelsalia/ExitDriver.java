package org.pelsalia;

import static org.pelsalia.GuiFixture.answer;
import static org.pelsalia.GuiFixture.choose;
import static org.pelsalia.GuiFixture.clickLater;
import static org.pelsalia.GuiFixture.menuItem;

import java.io.File;

/**
 * Run in a JVM of its own by ExitTest, in a folder that holds firstdoc.xml: starts the program
 * without an album, opens the album of the first argument, changes it, chooses Exit and answers
 * the save question with the second argument. Ends with 3 when the start did not take firstdoc.xml
 * as an unnamed album, with 2 on any other fault.
 */
public class ExitDriver {

	public static void main(String[] args) {
		try {
			UiPlatform p = GuiFixture.start();
			if (p.getDoc().getNumberOfPages() != 2 || p.getDoc().getFileName() != null
					|| !p.getMainFrame().getTitle().startsWith("New - ")) {
				System.exit(3);
			}
			choose(p, "Open Album...", new File(args[0]));
			p.getDoc().getPage(0).setTitleString("Changed");
			clickLater(menuItem(p, "Exit"));
			answer(args[1]);
			Thread.sleep(20000);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		System.exit(2);
	}
}
