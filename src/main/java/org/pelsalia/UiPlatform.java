package org.pelsalia;

import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTree;

/**
 * The application as the user interface bundles see it: the album, the selection, the views and
 * the places where menu items and toolbar buttons are added.
 */
public interface UiPlatform {

	/**
	 * Replaces the album and rebuilds the tree and the views.
	 */
	public void setDoc(StampDocument doc);

	public StampDocument getDoc();

	/**
	 * @return index of the page of the selection, 0 when no page is selected
	 */
	public int getSelectedPage();

	/**
	 * Selects the page, or the given object on it when not null.
	 */
	public void setSelectedPage(int pageIndex, StampPrintable alternateSelection);

	public JMenuItem addPopUpMenuItem(String itemText, String actionId);

	public JButton createToolBarButton(String actionId, String tooltip, String iconPath);

	public ActionListener getActionListener();

	/**
	 * Adds the item to the menu of the slash separated path, which is created when missing.
	 */
	public void addMenuItem(JMenuItem item, String menuName, String actionID);

	public void addMenuSeparator(String menuName);

	/**
	 * Runs the bundle of the action command.
	 */
	public void runCommand(String actionId);

	public void loadFile(File file);

	/**
	 * @return the selected stamp, or null when no stamp is selected
	 */
	public StampPlace getSelectedStamp();

	public void cutNode();

	public void deleteNode();

	public void copyNode();

	public void pasteNode();

	/**
	 * Adds the printable at the tree level, before the selected one of that level.
	 */
	public void addNode(int unitLevel, StampPrintable newStampPrintable);

	/**
	 * @return the tree level the clipboard object came from, -1 when the clipboard is empty
	 */
	public int getClipboardLevel();

	public JTree getTreePane();

	/**
	 * @return tree level of the selection, -1 when nothing is selected
	 */
	public int getCurrentLevel();

	public UndoStore getUndoStore();

	public StampPrintable getCurrentObject();

	public JFrame getMainFrame();

	public ImageCache getImageCache();

	public PageView getPageView();
}
