package org.pelsalia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its users do, through StampPageCreator.main, and drives its windows.
 */
public final class GuiFixture {

	private GuiFixture() {
	}

	/**
	 * Two pages with groups, lines and stamps of three shapes.
	 */
	public static final String ALBUM = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<album>\n"
			+ "<page><text>First page</text><group><text>Group one</text>"
			+ "<line><stamp><xsize>25</xsize><ysize>35</ysize><shape>rect</shape>"
			+ "<text>1 c</text><text>red</text><text></text></stamp>"
			+ "<stamp><xsize>30</xsize><ysize>20</ysize><shape>oval</shape>"
			+ "<text>2 c</text><text>blue</text><text></text></stamp></line>"
			+ "<line><stamp><xsize>25</xsize><ysize>35</ysize><shape>rect</shape>"
			+ "<text>5 c</text><text>green</text><text></text></stamp></line></group></page>\n"
			+ "<page><text>Second page</text><group><text>Group two</text>"
			+ "<line><stamp><xsize>25</xsize><ysize>35</ysize><shape>diamond</shape>"
			+ "<text>10 c</text><text>black</text><text></text></stamp></line></group></page>\n</album>\n";

	/**
	 * Writes the album of two pages into the folder.
	 */
	public static Path writeAlbum(Path dir, String name) throws Exception {
		Path file = dir.resolve(name);
		Files.writeString(file, ALBUM);
		return file;
	}

	/**
	 * Starts the program with the arguments and returns it once its main window shows; the menu
	 * items' action listener is the program itself.
	 */
	public static UiPlatform start(String... args) {
		for (Frame f : Frame.getFrames()) {
			f.dispose();
		}
		StampPageCreator.main(args);
		JFrame frame = waitFor(JFrame.class, w -> w.isShowing() && ((JFrame) w).getJMenuBar() != null);
		// Xvfb has no window manager that maximizes the window as the program asks.
		onEdt(() -> {
			frame.setBounds(0, 0, 1600, 1200);
			frame.validate();
		});
		JMenuItem item = frame.getJMenuBar().getMenu(0).getItem(0);
		for (ActionListener l : item.getActionListeners()) {
			if (l instanceof UiPlatform) {
				return (UiPlatform) l;
			}
		}
		throw new AssertionError("no platform behind the menu");
	}

	/**
	 * Runs the code on the event thread and waits for it.
	 */
	public static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The menu item with the text, in any menu of the main window.
	 */
	public static JMenuItem menuItem(UiPlatform p, String text) {
		for (MenuElement m : p.getMainFrame().getJMenuBar().getSubElements()) {
			JMenuItem found = find((JMenu) m, text);
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	private static JMenuItem find(JMenu menu, String text) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu) {
				JMenuItem found = find((JMenu) c, text);
				if (found != null) {
					return found;
				}
			}
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	/**
	 * Clicks the button on the event thread and waits, for actions that open no modal dialog.
	 */
	public static void click(AbstractButton button) {
		onEdt(button::doClick);
	}

	/**
	 * Clicks the button later on the event thread, for actions that open a modal dialog.
	 */
	public static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * Waits up to 20 seconds for a showing window of the type.
	 */
	public static <T extends Window> T waitFor(Class<T> type) {
		return waitFor(type, Window::isShowing);
	}

	/**
	 * Waits up to 20 seconds for a window of the type that matches, looked at on the event thread.
	 */
	public static <T extends Window> T waitFor(Class<T> type, Predicate<Window> match) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// on the event thread, so that a window still being built there is not seen
			Window[] found = new Window[1];
			onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (found[0] == null && type.isInstance(w) && match.test(w)) {
						found[0] = w;
					}
				}
			});
			if (found[0] != null) {
				return type.cast(found[0]);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	/**
	 * The first component of the type inside the container.
	 */
	public static <T extends Component> T component(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = component((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The first button with the text inside the container.
	 */
	public static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = button((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Waits until the modal dialogs are closed and the event queue is idle.
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			boolean open = false;
			for (Window w : Window.getWindows()) {
				open |= w.isShowing() && w instanceof java.awt.Dialog;
			}
			if (!open) {
				onEdt(() -> {
				});
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("a dialog stays open");
	}

	/**
	 * Opens the chooser of the menu item and approves the file in it.
	 */
	public static void choose(UiPlatform p, String menuText, File file) {
		clickLater(menuItem(p, menuText));
		JFileChooser chooser = component(waitFor(JDialog.class), JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		settle();
	}

	/**
	 * Waits for an option pane, answers it with the button and returns its message.
	 */
	public static String answer(String buttonText) {
		JDialog dialog = waitFor(JDialog.class, w -> w.isShowing() && component((JDialog) w, JOptionPane.class) != null);
		String message = String.valueOf(component(dialog, JOptionPane.class).getMessage());
		clickLater(button(dialog, buttonText));
		return message;
	}

	/**
	 * Writes a PNG of random pixels, which stays above the image cache's 1 KB lower limit.
	 */
	public static BufferedImage writeNoiseImage(Path file, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, random.nextInt(0x1000000));
			}
		}
		ImageIO.write(image, "png", file.toFile());
		return image;
	}
}
