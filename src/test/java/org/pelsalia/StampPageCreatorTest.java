/*
 * Drives the stamp album editor's main window through its menus, toolbar, dialogs and mouse,
 * starting the program on an album written into a temporary folder and checking the document and
 * window state afterwards. Each test calls open(), which keeps the started UiPlatform in p, and
 * the helpers select, node and toolButton all read p, so they need open() first. close() disposes
 * the main frame after each test. Tree positions are given as child-index paths from the root, so
 * select(0, 0, 0, 0) and node(0, 0, 0, 0) name the same stamp in the tree and in the document.
 */
package org.pelsalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.pelsalia.GuiFixture.answer;
import static org.pelsalia.GuiFixture.button;
import static org.pelsalia.GuiFixture.choose;
import static org.pelsalia.GuiFixture.click;
import static org.pelsalia.GuiFixture.clickLater;
import static org.pelsalia.GuiFixture.component;
import static org.pelsalia.GuiFixture.menuItem;
import static org.pelsalia.GuiFixture.onEdt;
import static org.pelsalia.GuiFixture.settle;
import static org.pelsalia.GuiFixture.waitFor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pelsalia.property.PropertyPanel;

/**
 * The jobs of the main window, each from the program's own start on a real album.
 */
class StampPageCreatorTest {
	@TempDir
	Path dir;
	/**
	 * Stays null until open() runs, which is why close() checks it.
	 */
	UiPlatform p;

	private UiPlatform open() throws Exception {
		// The only program argument is the path of the album written into the temporary folder;
		// the tests below expect that album to hold two pages.
		p = GuiFixture.start(GuiFixture.writeAlbum(dir, "album.xml").toString());
		return p;
	}

	@AfterEach
	void close() {
		// anAlbumThatCanNotBeReadEndsTheProgram never calls open(), so p is still null there.
		if (p != null) {
			onEdt(() -> p.getMainFrame().dispose());
		}
	}

	/**
	 * Selects the tree node of the child indexes, as a click on it does.
	 */
	private void select(int... path) {
		onEdt(() -> {
			// Walks down from the root one child index at a time; with no indexes the root itself
			// is selected, as editTheTreeFromToolbarAndMenu does before adding a page.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) p.getTreePane().getModel().getRoot();
			for (int index : path) {
				node = (DefaultMutableTreeNode) node.getChildAt(index);
			}
			// The selection is set on the tree itself, so the program's own selection handling
			// runs and updates the current object and level, which the tests then read back.
			p.getTreePane().setSelectionPath(new TreePath(node.getPath()));
		});
	}

	/**
	 * Follows the same index path through the document's parts instead of the tree, starting at
	 * the document as root; an index past the end of parts throws, failing the test.
	 */
	private StampPrintable node(int... path) {
		StampPrintable node = p.getDoc();
		for (int index : path) {
			node = node.parts.get(index);
		}
		return node;
	}

	private void toolButton(String tooltip) {
		List<JButton> found = new ArrayList<>();
		collect(p.getMainFrame().getContentPane(), JButton.class, found);
		// Takes the first button in the content pane whose tooltip matches exactly; get() throws
		// when none matches, so a renamed tooltip fails the test here.
		click(found.stream().filter(b -> tooltip.equals(b.getToolTipText())).findFirst().get());
	}

	/**
	 * Depth first and including c itself, so the list follows the container order of the
	 * components; the properties test relies on that order when it picks fields by index.
	 */
	private static <T> void collect(Component c, Class<T> type, List<T> into) {
		if (type.isInstance(c)) {
			into.add(type.cast(c));
		}
		if (c instanceof java.awt.Container) {
			for (Component child : ((java.awt.Container) c).getComponents()) {
				collect(child, type, into);
			}
		}
	}

	@Test
	void startShowsTheAlbumGivenInTheMainWindow() throws Exception {
		open();
		List<String> menus = new ArrayList<>();
		JMenuBar bar = p.getMainFrame().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			menus.add(bar.getMenu(i).getText());
		}
		assertEquals(List.of("Album", "Edit", "View", "Stamp", "Images", "Style", "Help"), menus);
		assertEquals("album.xml - Stamp Page Creator", p.getMainFrame().getTitle());
		// Two children under the root are the two pages of the written album.
		assertEquals(2, p.getTreePane().getModel().getChildCount(p.getTreePane().getModel().getRoot()));
		assertNotNull(component(p.getMainFrame(), PropertyPanel.class));
		assertNotNull(component(p.getMainFrame(), PageListView.class));
	}

	@Test
	void anAlbumThatCanNotBeReadEndsTheProgram() throws Exception {
		// main runs on its own thread because the error message blocks until it is answered;
		// answer("OK") presses OK and gives back the message text.
		Thread main = new Thread(() -> StampPageCreator.main(new String[] { dir.resolve("missing.xml").toString() }));
		main.start();
		assertTrue(answer("OK").startsWith("Can not read album file"));
		// Waits at most ten seconds, then checks that no showing frame with a menu bar, that is no
		// main window, is left.
		main.join(10000);
		settle();
		for (Frame f : Frame.getFrames()) {
			assertFalse(f.isShowing() && f instanceof JFrame && ((JFrame) f).getJMenuBar() != null);
		}
	}

	@Test
	void newOpenSaveAsAndSave() throws Exception {
		open();
		click(menuItem(p, "New Album"));
		assertEquals(0, p.getDoc().getNumberOfPages());
		assertEquals("New - Stamp Page Creator", p.getMainFrame().getTitle());

		choose(p, "Open Album...", dir.resolve("album.xml").toFile());
		assertEquals("album.xml - Stamp Page Creator", p.getMainFrame().getTitle());
		assertEquals("Second page", p.getDoc().getPage(1).getTitleString());

		// The name is given without an extension; the title and the file read back below show it
		// saved as copy.xml.
		choose(p, "Save As...", dir.resolve("copy").toFile());
		assertEquals("copy.xml - Stamp Page Creator", p.getMainFrame().getTitle());
		// The title is changed on the model directly, so Save has to write the current document to
		// copy.xml without asking for a file.
		p.getDoc().getPage(0).setTitleString("Saved title");
		click(menuItem(p, "Save"));
		StampDocument read = StampDocument.load(dir.resolve("copy.xml").toString());
		assertEquals("Saved title", read.getPage(0).getTitleString());
		assertEquals(2, read.getNumberOfPages());

		click(menuItem(p, "New Album"));
		// A new album has no file yet, so Save opens a file chooser; clickLater is used because
		// that modal dialog would block a plain click, and the chooser is then cancelled.
		clickLater(menuItem(p, "Save"));
		JFileChooser chooser = component(waitFor(JDialog.class), JFileChooser.class);
		onEdt(chooser::cancelSelection);
		settle();
	}

	@Test
	void recentAlbumsOpenFromTheAlbumMenu() throws Exception {
		open();
		Path other = dir.resolve("other.xml");
		Files.copy(dir.resolve("album.xml"), other);
		// Opening other.xml and then album.xml puts other.xml into the recent list, where its menu
		// item carries just the file name.
		choose(p, "Open Album...", other.toFile());
		choose(p, "Open Album...", dir.resolve("album.xml").toFile());
		click(menuItem(p, "other.xml"));
		assertEquals("other.xml - Stamp Page Creator", p.getMainFrame().getTitle());
	}

	@Test
	void editTheTreeFromToolbarAndMenu() throws Exception {
		open();
		// With the root selected each button adds one level below the last one added: page 3, its
		// group, a line, and a stamp, leaving the current level at 4.
		select();
		toolButton("Add page");
		assertEquals(3, p.getDoc().getNumberOfPages());
		toolButton("Add group");
		toolButton("Add line");
		toolButton("Add stamp");
		assertEquals(4, p.getCurrentLevel());
		StampPrintable line = node(2, 0, 0);
		assertEquals(1, line.parts.size());
		// Insert puts the new stamp before the selected one and selects it, so it is now the first
		// part; Delete then removes that selected stamp.
		click(menuItem(p, "Insert"));
		assertEquals(2, line.parts.size());
		assertSame(p.getCurrentObject(), line.parts.get(0));
		click(menuItem(p, "Delete"));
		assertEquals(1, line.parts.size());
		select(2);
		// With the page selected, Add puts a second group into it with the default title.
		click(menuItem(p, "Add"));
		assertEquals(2, node(2).parts.size());
		assertEquals("Title of group", ((StampGroup) node(2, 1)).getTitleString());
	}

	@Test
	void cutCopyAndPasteOneLevelBelowTheSelection() throws Exception {
		open();
		// The two lines are held as objects so the counts stay checkable while the selection
		// moves.
		StampPrintable firstLine = node(0, 0, 0), secondLine = node(0, 0, 1);
		select(0, 0, 0, 0);
		click(menuItem(p, "Copy"));
		// A stamp is on the clipboard, so Paste is enabled only when a line, one level above it,
		// is selected, not while a stamp is.
		assertFalse(menuItem(p, "Paste").isEnabled());
		select(0, 0, 1);
		assertTrue(menuItem(p, "Paste").isEnabled());
		click(menuItem(p, "Paste"));
		assertEquals(2, secondLine.parts.size());
		select(0, 0, 0, 1);
		click(menuItem(p, "Cut"));
		assertEquals(1, firstLine.parts.size());
		select(0, 0, 1);
		click(menuItem(p, "Paste"));
		// The cut stamp is appended after the two already in the second line, so it lands at index
		// 2 with its own text.
		assertEquals(3, secondLine.parts.size());
		assertEquals("2 c", ((StampPlace) secondLine.parts.get(2)).getText(0));
	}

	@Test
	void undoAndRedoPutTheAlbumBack() throws Exception {
		open();
		select(0, 0, 0, 0);
		click(menuItem(p, "Delete"));
		// The second change is a style pick; the first Undo puts the page border style back to
		// NONE and the second Undo brings back the deleted stamp.
		click(menuItem(p, "legacy"));
		assertEquals(1, node(0, 0, 0).parts.size());
		click(menuItem(p, "Undo"));
		assertEquals(DocStyle.BorderStyle.NONE, p.getDoc().getStyle().getPageBorderStyle());
		click(menuItem(p, "Undo"));
		assertEquals(2, node(0, 0, 0).parts.size());
		assertTrue(menuItem(p, "Redo").isEnabled());
		click(menuItem(p, "Redo"));
		assertEquals(1, node(0, 0, 0).parts.size());
		select(1);
		// A new edit after a Redo disables Redo.
		click(menuItem(p, "Delete"));
		assertFalse(menuItem(p, "Redo").isEnabled());

		// A store of capacity 2 given three states drops the oldest, keeping state1 and state2 in
		// order.
		UndoStore store = new UndoStore(2);
		for (int i = 0; i < 3; i++) {
			store.addState(p, "state" + i);
		}
		assertEquals(List.of("state1", "state2"), store.getList());
	}

	@Test
	void propertiesDialogRefusesABadSize() throws Exception {
		open();
		select(0, 0, 0, 0);
		// clickLater because the Properties dialog is modal; in collect order field 0 is the width
		// and field 2 the first stamp text.
		clickLater(menuItem(p, "Properties..."));
		JDialog dialog = waitFor(JDialog.class);
		List<JTextField> fields = new ArrayList<>();
		collect(dialog, JTextField.class, fields);
		onEdt(() -> fields.get(0).setText("0"));
		// The refusal is itself a modal message, answered with OK, after which the dialog must
		// still be open for a second try.
		clickLater(button(dialog, "OK"));
		assertEquals("Given size is invalid", answer("OK"));
		assertTrue(dialog.isShowing());
		onEdt(() -> {
			fields.get(0).setText("30");
			fields.get(2).setText("3 c");
		});
		click(button(dialog, "OK"));
		settle();
		StampPlace stamp = (StampPlace) node(0, 0, 0, 0);
		// Only the width was changed; the height 35 is the stamp's own.
		assertEquals(new Dimension(30, 35), stamp.getSize());
		assertEquals("3 c", stamp.getText(0));

		select(1);
		clickLater(menuItem(p, "Properties..."));
		dialog = waitFor(JDialog.class);
		// For a page the first text field is its title.
		JTextField title = component(dialog, JTextField.class);
		onEdt(() -> title.setText("Renamed"));
		click(button(dialog, "OK"));
		settle();
		assertEquals("Renamed", ((StampPage) node(1)).getTitleString());
	}

	@Test
	void propertyPanelEditsTheSelectedStamp() throws Exception {
		// An image written next to the album is what the image selection dialog lists.
		GuiFixture.writeNoiseImage(dir.resolve("stamp.png"), 60, 80);
		open();
		select(0, 0, 0, 0);
		PropertyPanel panel = component(p.getMainFrame(), PropertyPanel.class);
		JTextField width = component(panel, JTextField.class);
		onEdt(() -> {
			width.setText("40");
			// postActionEvent commits the field as Enter would, which the panel turns into a size
			// change on the stamp.
			width.postActionEvent();
		});
		StampPlace stamp = (StampPlace) node(0, 0, 0, 0);
		assertEquals(40, stamp.getSize().width);

		clickLater(button(panel, "Img..."));
		JDialog dialog = waitFor(JDialog.class);
		JList<?> list = component(dialog, JList.class);
		onEdt(() -> list.setSelectedIndex(0));
		click(button(dialog, "Ok"));
		settle();
		// Property index 6 of a stamp holds its image name.
		assertEquals("stamp.png", stamp.getPropertyValue(6));

		// Shown a second time, the dialog holds one list and one row of buttons.
		ImageSelectionDialog again = new ImageSelectionDialog(null, p.getImageCache());
		for (int i = 0; i < 2; i++) {
			// showDialog blocks until the dialog closes, so it is started later on the event
			// thread and closed with Cancel each time.
			javax.swing.SwingUtilities.invokeLater(again::showDialog);
			click(button(waitFor(JDialog.class), "Cancel"));
			settle();
		}
		assertEquals(2, again.getContentPane().getComponentCount());
	}

	@Test
	void theMouseSelectsInThePageViewAndThePageList() throws Exception {
		open();
		PageView view = p.getPageView();
		Rectangle paper = null;
		// paperRect is read by reflection and is only set once the view has been laid out or
		// painted, so the test polls every 50 ms with no time limit.
		while (paper == null) {
			Thread.sleep(50);
			paper = (Rectangle) field(view, "paperRect");
		}
		PageFormat pf = p.getDoc().getPageFormat(0);
		StampPrintable stamp = node(0, 0, 0, 1);
		// Finds a sheet point of the second stamp, then presses the mouse where the view shows it.
		Point hit = null;
		// Points are tried in steps of 2 on page 0; the first one checkPoint maps to the stamp is
		// its top-left edge, so 6 is added on both axes to press inside it.
		for (int y = 0; y < pf.getHeight() && hit == null; y += 2) {
			for (int x = 0; x < pf.getWidth() && hit == null; x += 2) {
				if (p.getDoc().checkPoint(0, x, y) == stamp) {
					hit = new Point(x + 6, y + 6);
				}
			}
		}
		// Scales sheet points to view pixels; with, for example, paper.width 400 and a page 595
		// wide, hit.x 100 gives 100 * 400 / 595 = 67.2, cut to 67, added to paper.x.
		int cx = paper.x + (int) (hit.x * paper.width / pf.getWidth());
		int cy = paper.y + (int) (hit.y * paper.height / pf.getHeight());
		press(view, cx, cy, false);
		assertSame(stamp, p.getCurrentObject());
		// The same press flagged as a popup trigger opens the program's popup menu, which is
		// hidden again so it does not stay over later steps.
		press(view, cx, cy, true);
		JPopupMenu popup = ((StampPageCreator) p).popupMenu;
		assertTrue(popup.isVisible());
		onEdt(() -> popup.setVisible(false));

		PageListView list = component(p.getMainFrame(), PageListView.class);
		// Component 1 of the page list is the view of the second page; pressing its middle selects
		// page 1 at page level.
		PageView second = (PageView) list.getComponent(1);
		press(second, second.getWidth() / 2, second.getHeight() / 2, false);
		assertEquals(1, p.getSelectedPage());
		assertEquals(1, p.getCurrentLevel());
	}

	private static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void press(Component c, int x, int y, boolean popup) {
		// The event is dispatched straight to the component, so no real mouse or window position
		// is involved; the popup flag also switches the button to the right one.
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, popup,
				popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
	}

	@Test
	void pagesAndZoomFromTheViewMenu() throws Exception {
		open();
		// On the first page Previous is disabled; the album has two pages, so after one Next, Next
		// is disabled, and a second Previous leaves page 0 selected.
		assertFalse(menuItem(p, "Previous page").isEnabled());
		click(menuItem(p, "Next page"));
		assertEquals(1, p.getSelectedPage());
		assertFalse(menuItem(p, "Next page").isEnabled());
		click(menuItem(p, "Previous page"));
		assertEquals(0, p.getSelectedPage());
		click(menuItem(p, "Previous page"));
		assertEquals(0, p.getSelectedPage());
		click(menuItem(p, "200 %"));
		// A fixed percentage counts as a custom zoom, with factor 2.0 and its menu item selected.
		assertEquals(PageView.Zooming.ZOOM_CUSTOM, p.getPageView().getZoomState());
		assertEquals(2.0, p.getPageView().getZoom());
		assertTrue(menuItem(p, "200 %").isSelected());
		click(menuItem(p, "Fit to page"));
		assertEquals(PageView.Zooming.ZOOM_FIT_PAGE, p.getPageView().getZoomState());
	}

	@Test
	void stampMenuSizesTurnsAndShapesTheStamp() throws Exception {
		open();
		// With no stamp selected the size items are disabled.
		assertFalse(menuItem(p, "Increase size").isEnabled());
		select(0, 0, 0, 0);
		StampPlace stamp = (StampPlace) node(0, 0, 0, 0);
		click(menuItem(p, "Increase size"));
		assertEquals(new Dimension(29, 36), stamp.getSize());
		click(menuItem(p, "Decrease size"));
		click(menuItem(p, "Decrease size"));
		// One increase and two decreases end at 21 x 24; Rotate then swaps width and height.
		assertEquals(new Dimension(21, 24), stamp.getSize());
		click(menuItem(p, "Rotate"));
		assertEquals(new Dimension(24, 21), stamp.getSize());
		click(menuItem(p, "oval"));
		assertEquals("oval", stamp.getShape());
		assertTrue(menuItem(p, "oval").isSelected());
	}

	@Test
	void styleIsKeptInTheAlbumFile() throws Exception {
		open();
		// Four style choices are made and saved, then read back from the file to prove they are
		// stored in it, not just held in the window.
		click(menuItem(p, "Top, Bottom, Center (TBC)"));
		click(menuItem(p, "80 %"));
		click(menuItem(p, "grayscale"));
		click(menuItem(p, "simple"));
		assertTrue(menuItem(p, "80 %").isSelected());
		click(menuItem(p, "Save"));
		DocStyle style = StampDocument.load(dir.resolve("album.xml").toString()).getStyle();
		// The TBC choice is checked as bottom alignment of the stamp's second text, index 1.
		assertEquals(DocStyle.VerticalAlign.BOTTOM, style.getStampTextVerticalAlign(1));
		assertEquals(80, style.getStampImageScaler());
		assertEquals(DocStyle.ImageColouring.GRAYSCALE, style.getStampImageColouring());
		assertEquals(DocStyle.BorderStyle.SIMPLE, style.getPageBorderStyle());
	}

	@Test
	void aboutNamesTheProgram() throws Exception {
		open();
		clickLater(menuItem(p, "About..."));
		// The About message is answered with OK and must contain the program name.
		assertTrue(answer("OK").contains("Stamp Page Creator"));
	}
}
