/*
 * Runs the main window of a stamp album editor. `start` loads a `StampDocument` and then queues
 * `run` on the Swing event thread, where the frame is built. The frame holds a tree of the
 * document, a page view, a page list and a property table. Every command is a `UiBundle`
 * registered under its command string. Menu items, toolbar buttons and popup items all reach
 * `runCommand` through `actionPerformed`; it records undo state for undoable bundles, runs the
 * bundle, then refreshes properties, enabled states and views. Tree selection is the shared state:
 * `valueChanged` fills `currentSelection` by tree level (1 is a page, 4 a stamp place), and the
 * page, clipboard, add and delete methods all read it. `setDoc`, `updateControls` and
 * `repaintViews` use components and fields that `run` creates, so they need `run` to have
 * finished.
 */
package org.pelsalia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.pelsalia.preferences.LatestFiles;
import org.pelsalia.property.PropertiesInterface;
import org.pelsalia.property.PropertyListener;
import org.pelsalia.property.PropertyPanel;
import org.pelsalia.property.PropertyTableModel;
import org.pelsalia.ui.UiBundle;
import org.pelsalia.ui.UiBundleAbout;
import org.pelsalia.ui.UiBundleAdd;
import org.pelsalia.ui.UiBundleAddGroup;
import org.pelsalia.ui.UiBundleAddLine;
import org.pelsalia.ui.UiBundleAddPage;
import org.pelsalia.ui.UiBundleAddStamp;
import org.pelsalia.ui.UiBundleCopy;
import org.pelsalia.ui.UiBundleCut;
import org.pelsalia.ui.UiBundleDecStampSize;
import org.pelsalia.ui.UiBundleDelete;
import org.pelsalia.ui.UiBundleExit;
import org.pelsalia.ui.UiBundleExportPfd;
import org.pelsalia.ui.UiBundleImageImport;
import org.pelsalia.ui.UiBundleImageScale;
import org.pelsalia.ui.UiBundleIncStampSize;
import org.pelsalia.ui.UiBundleInsert;
import org.pelsalia.ui.UiBundleLatestFiles;
import org.pelsalia.ui.UiBundleNewAlbum;
import org.pelsalia.ui.UiBundleNextPage;
import org.pelsalia.ui.UiBundleOpenAlbum;
import org.pelsalia.ui.UiBundlePageStyleBorder;
import org.pelsalia.ui.UiBundlePageZooming;
import org.pelsalia.ui.UiBundlePaperOptions;
import org.pelsalia.ui.UiBundlePaste;
import org.pelsalia.ui.UiBundlePrevPage;
import org.pelsalia.ui.UiBundlePrint;
import org.pelsalia.ui.UiBundleProperties;
import org.pelsalia.ui.UiBundleRedo;
import org.pelsalia.ui.UiBundleRotateStamp;
import org.pelsalia.ui.UiBundleSave;
import org.pelsalia.ui.UiBundleSaveAs;
import org.pelsalia.ui.UiBundleStampColoring;
import org.pelsalia.ui.UiBundleStampShape;
import org.pelsalia.ui.UiBundleStampTextAlign;
import org.pelsalia.ui.UiBundleUndo;
import org.pelsalia.ui.UiItem;

/**
 * <b>StampPageCreator</b> is the main class of this application.
 */
public class StampPageCreator implements Runnable, TreeSelectionListener, ActionListener, PageViewActionListener, TableModelListener, PropertyListener, UiPlatform {

    // Maps the UiActionItems (MenuItem,...) to the runable Bundles.
    private final Map<String, UiBundle> bundles = new HashMap<>();

    // The full list of bundles of the bundles map for faster iteration.
    private Collection<UiBundle> bundleValues = null;

    // The full list of all manageable Ui-Components.
    private final List<UiItem> uiItems = new LinkedList<>();

    // Maps all existing menus to a menu path.
    private final Map<String, JMenu> menus = new HashMap<>();

    // Stores the data structure to manipulate.
    private StampDocument doc = null;

    // The name of the Application.
    private static final String programName = "Stamp Page Creator";

    // The image cache
    private final ImageCache imageCache = ImageCache.getInstance();

    // The store of all undo states
    private final UndoStore undoStore = new UndoStore(15);

    /**
     * Created in run(); they stay null until then, so any method that touches them needs the user
     * interface to have been built first.
     */
    private JFrame mainFrame = null;
    private JMenuBar menuBar = null;
    private JTree treePane = null;
    private PageView viewPane = null;
    private JScrollPane viewScrollPane = null;
    private PageListView pageListView = null;

    // The global edit toolbar.
    private final JToolBar toolBar = new JToolBar("Edit Tools");

    // The stamp menu to update enable status.
    private JMenu stampMenu = null;

    // The root node of the stamp tree.
    private DefaultMutableTreeNode treeRootNode = null;

    /**
     * Used for Tree Navigation Update
     */
    private DefaultTreeModel treeModel = null;

    /**
     * The selected objects along the tree path, indexed by tree level.
     */
    private StampPrintable[] currentSelection = new StampPrintable[5];
    /**
     * User object of the selected tree node, or null when nothing is selected; the property table
     * is built for it and pasteNode adds into it.
     */
    private StampPrintable currentObject = null;
    /**
     * Depth of the selected tree node, with 0 for the root, or -1 when nothing is selected.
     */
    private int currentLevel = -1;

    /**
     * Used for property table navigation update
     */
    private PropertyTableModel propertyModel = null;
    private PropertyPanel propertyPane = null;
    /**
     * Refilled from the undo store's list after every command run through runCommand.
     */
    private JList undoList = new JList();
    /**
     * The clipboard for cut or copied objects.
     */
    private StampPrintable clipBoardObject = null;
    /**
     * Tree level the clipboard object was taken from, or -1 when the clipboard is empty; a paste
     * is accepted only on a node exactly one level above it.
     */
    private int clipBoardLevel = -1;

    /**
     * With an argument, that file must load; on failure an error dialog is shown and the method
     * returns before any window is built. Without an argument, firstdoc.xml is tried silently and
     * an empty document is used if it cannot be read. The window itself is built later, when the
     * event thread runs run().
     */
    private void start(String args[]) {
        StampDocument localDoc = null;
        if (args.length > 0) {
            String fileName = args[0];
            try {
                localDoc = StampDocument.load(fileName);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "Can not read album file: '" + fileName + "'!", "Loading Error", JOptionPane.ERROR_MESSAGE);
                System.err.println("Can not load file " + fileName);
                e.printStackTrace();
                return;
            }
        } else {
            try {
                localDoc = StampDocument.load("firstdoc.xml");
            } catch (Exception ignore) {
            }

            if (localDoc == null) {
                localDoc = StampDocument.createEmptyDocument();
            }

            // Clearing the file name makes even a loaded default file count as a new album, so the
            // title reads "New" and reloadImageCache loads nothing.
            localDoc.setFileName(null);
        }

        doc = localDoc;
        reloadImageCache();

        SwingUtilities.invokeLater(this);
    }

    /**
     * Images are reloaded from the directory that contains the album file; an album without a file
     * name leaves the cache untouched.
     */
    private void reloadImageCache() {
        String fileName = doc.getFileName();

        if (fileName != null) {
            imageCache.reloadImages(new File(fileName).getAbsoluteFile().getParentFile());
        }
    }

    @Override
    public void setDoc(final StampDocument doc) {
        // The old root is emptied and detached before createTree, which also replaces the
        // treeRootNode and treeModel fields. The page view is cleared with a null page, so no page
        // shows until something is selected.
        DefaultMutableTreeNode rootTreeElement = (DefaultMutableTreeNode) treeModel.getRoot();
        rootTreeElement.removeAllChildren();
        rootTreeElement.removeFromParent();

        this.doc = doc;

        treePane.setModel(createTree(this.doc));
        viewPane.setDoc(this.doc);
        viewPane.setPage(null);
        pageListView.setDoc(this.doc);
        updateControls();
        reloadImageCache();
        mainFrame.setTitle(getFrameTitle());
        repaintViews();
    }

    @Override
    public int getSelectedPage() {
        // From level 1 downwards, currentSelection[1] holds the page on the selected path. With
        // nothing or only the root selected, page 0 is reported.
        if (currentLevel >= 1) {
            return doc.getIndexOfPage((StampPage) currentSelection[1]);
        }

        return 0;
    }

    /**
     * Changes the selected item to the passed page and selection.
     *
     * @param pageIndex
     *            Index of the page.
     * @param alternateSelection
     *            If not null, the underlying stamp printable is stored into the
     *            selection and seleted.
     */
    @Override
    public void setSelectedPage(int pageIndex, StampPrintable alternateSelection) {
        // The page index is used directly as a child index of the tree root, so the i-th child of
        // the root has to be the i-th page of the document.
        StampPage page = doc.getPage(pageIndex);

        if (page != null) {
            DefaultMutableTreeNode pageTreeElement = (DefaultMutableTreeNode) treeRootNode.getChildAt(pageIndex);

            if (pageTreeElement != null) {
                DefaultMutableTreeNode selectedNode = null;

                // findObjectPath yields child indices from the root, which getTreeNodeByPath turns
                // into the matching tree node; without an alternate selection the page node itself
                // is selected.
                if (alternateSelection != null) {
                    DocTreePath path = doc.findObjectPath(alternateSelection);
                    selectedNode = getTreeNodeByPath(path);
                }

                if (selectedNode == null) {
                    selectedNode = pageTreeElement;
                }

                treePane.scrollPathToVisible(new TreePath(selectedNode.getPath()));
                // Setting the selection path fires valueChanged synchronously, which rebuilds
                // currentSelection before the page and list views are updated below.
                treePane.setSelectionPath(new TreePath(selectedNode.getPath()));
            }

            viewPane.setPage(page);
            pageListView.setPage(pageIndex);

            viewPane.repaint();
            pageListView.repaint();
            repaintViews();
        }
    }

    /**
     * Looks up the tree and returns the node in the tree for the given tree
     * path.
     *
     * @param stampTreePath
     *            The tree path to search for.
     * @return The found node.
     */
    private DefaultMutableTreeNode getTreeNodeByPath(DocTreePath stampTreePath) {
        // Each entry is a child index at the next level down. For example, the path {2, 0, 3}
        // resolves to root.child(2).child(0).child(3). An empty path gives the root, and an index
        // out of range throws from getChildAt.
        int[] path = stampTreePath.getPath();
        int levels = path.length;
        int p = 0;
        DefaultMutableTreeNode treeNode = treeRootNode;

        if (levels == 0) {
            return treeRootNode;
        }

        while (p < levels) {
            treeNode = (DefaultMutableTreeNode) treeNode.getChildAt(path[p]);
            ++p;
        }

        return treeNode;
    }

    /**
     * The menu may be null; the item then only receives its command, accelerator and listener, and
     * it is up to the caller to place it.
     */
    private void addMenuItem(JMenu menu, JMenuItem item, String actionID, KeyStroke stroke) {
        item.setActionCommand(actionID);

        if (menu != null) {
            menu.add(item);
        }

        if (stroke != null) {
            item.setAccelerator(stroke);
        }

        item.addActionListener(this);
        item.setActionCommand(actionID);
    }

    /**
     * Adds a new item to the popup menu.
     *
     * @param itemText
     *            The text of the item.
     * @param actionId
     *            The action command of the item.
     * @return The menu item.
     */
    @Override
    public JMenuItem addPopUpMenuItem(String itemText, String actionId) {
        // Items go into the one popup menu that run() creates. That menu is shown both for right
        // clicks in the tree and through pagePopUp, so popup items can only be added after run()
        // has started.
        JMenuItem menuItem = new JMenuItem(itemText);
        menuItem.setActionCommand(actionId);
        menuItem.addActionListener(this);
        popupMenu.add(menuItem);
        return menuItem;
    }

    /**
     * Creates the toolbar button with the given parameters and adds this button
     * to the toolbar.
     *
     * @param actionId
     *            String
     * @param tooltip
     *            String
     * @param iconPath
     *            String
     * @return JButton
     */
    @Override
    public JButton createToolBarButton(final String actionId, final String tooltip, final String iconPath) {
        // The icon is looked up on the classpath relative to this class; if the resource is
        // missing, the button shows no icon and is identified only by its tooltip. Buttons appear
        // in the toolbar in the order the sorted UI items add them.
        JButton btn = new JButton();
        btn.setActionCommand(actionId);
        btn.setToolTipText(tooltip);
        btn.addActionListener(this);
        URL url = getClass().getResource(iconPath);

        if (url != null) {
            ImageIcon icon = new ImageIcon(url);
            btn.setIcon(icon);
        }

        toolBar.add(btn);
        return btn;
    }

    /**
     * Returns "No album" without a document and "New" for an album without a file name; otherwise
     * the file's base name is used, so "albums/europe.xml" gives "europe.xml - Stamp Page
     * Creator".
     */
    private String getFrameTitle() {
        String albumName = "No album";

        if (doc != null) {
            String albumFileName = doc.getFileName();

            if (albumFileName == null) {
                albumName = "New";
            } else {
                albumName = new File(albumFileName).getName();
            }
        }

        return albumName + " - " + programName;
    }

    /**
     * Add the bundle to the list of bundles.
     *
     * @param bundle
     *            UiBundle
     */
    private void addBundle(UiBundle bundle) {
        // Bundles whose getCommand returns the same string overwrite each other, so only the last
        // one added for a command is kept and run.
        bundles.put(bundle.getCommand(), bundle);
    }

    /**
     * Builds the complete list of runnable components.
     */
    private void addBundleComponents() {
        // HashMap iteration order is unspecified, so the items collected here have no useful order
        // until the sort below.
        for (UiBundle bundle : bundles.values()) {
            uiItems.addAll(bundle.getUiItems());
        }

        // Sort the list by position first
        class UiItemOrderer implements Comparator<UiItem> {
            @Override
            public int compare(final UiItem arg0, final UiItem arg1) {
                // Orders ascending by position: positions 3 and 1 compare as 2, so the item at 1
                // comes first. Collections.sort is stable, so items with equal positions keep
                // their collection order.
                return arg0.getPosition() - arg1.getPosition();
            }
        }

        Collections.sort(uiItems, new UiItemOrderer());

        // Add them to the menu.
        for (UiItem item : uiItems) {
            // Each item is handed this platform and adds its own menu entry, separator, toolbar
            // button or popup entry through it.
            item.addUiComponent(this);
        }
    }

    // Builds and shows the user interface.
    @Override
    public void run() {
        // Runs on the event thread after start() has set doc. The top-level menus are created
        // first so they keep the order listed here; a menu name first used later by a bundle is
        // appended after them.
        mainFrame = new JFrame(getFrameTitle());

        URL url = this.getClass().getResource("images/button_stamp_icon.png");

        if (url != null) {
            ImageIcon icon = new ImageIcon(url);
            if (icon != null) {
                mainFrame.setIconImage(icon.getImage());
            }
        }

        // Maximizing is requested again after pack() below, since pack() sizes the frame to its
        // components' preferred sizes.
        mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);

        menuBar = new JMenuBar();
        popupMenu = new JPopupMenu();
        createMenu("Album");
        createMenu("Edit");
        createMenu("View");
        // Stays disabled until valueChanged sees a level-4 node selected.
        stampMenu = createMenu("Stamp");
        stampMenu.setEnabled(false);
        createMenu("Images");
        createMenu("Style");
        createMenu("Help");

        // Create the commands to be run.
        addBundle(new UiBundleNewAlbum());
        addBundle(new UiBundleOpenAlbum());
        addBundle(new UiBundleSave());
        addBundle(new UiBundleSaveAs());
        addBundle(new UiBundleExportPfd());
        addBundle(new UiBundlePaperOptions());
        addBundle(new UiBundlePrint());
        addBundle(new UiBundleLatestFiles(0));
        addBundle(new UiBundleLatestFiles(1));
        addBundle(new UiBundleLatestFiles(2));
        addBundle(new UiBundleLatestFiles(3));
        addBundle(new UiBundleExit(this));
        addBundle(new UiBundleInsert());
        addBundle(new UiBundleAdd());
        addBundle(new UiBundleDelete());
        addBundle(new UiBundleCut());
        addBundle(new UiBundleCopy());
        addBundle(new UiBundlePaste());
        addBundle(new UiBundleUndo());
        addBundle(new UiBundleRedo());
        addBundle(new UiBundleProperties());
        addBundle(new UiBundleNextPage());
        addBundle(new UiBundlePrevPage());
        addBundle(new UiBundlePageZooming(PageView.Zooming.ZOOM_FIT_PAGE, 1.0, 1, "Fit to page"));
        addBundle(new UiBundlePageZooming(PageView.Zooming.ZOOM_FIT_WIDTH, 1.0, 2, "Fit page width"));
        addBundle(new UiBundlePageZooming(PageView.Zooming.ZOOM_CUSTOM, 0.5, 3, "50 %"));
        addBundle(new UiBundlePageZooming(PageView.Zooming.ZOOM_CUSTOM, 1.0, 4, "100 %"));
        addBundle(new UiBundlePageZooming(PageView.Zooming.ZOOM_CUSTOM, 2.0, 5, "200 %"));
        addBundle(new UiBundlePageZooming(PageView.Zooming.ZOOM_CUSTOM, 4.0, 6, "400 %"));
        addBundle(new UiBundleIncStampSize());
        addBundle(new UiBundleDecStampSize());
        addBundle(new UiBundleRotateStamp());
        // One shape command is registered for each shape name StampShape reports.
        for (String shapeName : StampShape.getShapeNames()) {
            addBundle(new UiBundleStampShape(shapeName));
        }
        addBundle(new UiBundleImageImport());
        addBundle(new UiBundleStampTextAlign("All center (CCC)", DocStyle.VerticalAlign.CENTER, DocStyle.VerticalAlign.CENTER, DocStyle.VerticalAlign.CENTER));
        addBundle(new UiBundleStampTextAlign("Top, Center, Center (TCC)", DocStyle.VerticalAlign.TOP, DocStyle.VerticalAlign.CENTER, DocStyle.VerticalAlign.CENTER));
        addBundle(new UiBundleStampTextAlign("Bottom, Center, Center (BCC)", DocStyle.VerticalAlign.BOTTOM, DocStyle.VerticalAlign.CENTER, DocStyle.VerticalAlign.CENTER));
        addBundle(new UiBundleStampTextAlign("Top, Bottom, Center (TBC)", DocStyle.VerticalAlign.TOP, DocStyle.VerticalAlign.BOTTOM, DocStyle.VerticalAlign.CENTER));
        addBundle(new UiBundleStampTextAlign("Bottom, Top, Center (BTC)", DocStyle.VerticalAlign.BOTTOM, DocStyle.VerticalAlign.TOP, DocStyle.VerticalAlign.CENTER));
        addBundle(new UiBundleImageScale(100));
        addBundle(new UiBundleImageScale(90));
        addBundle(new UiBundleImageScale(80));
        addBundle(new UiBundleImageScale(70));
        addBundle(new UiBundleStampColoring(DocStyle.ImageColouring.GRAYSCALE));
        addBundle(new UiBundleStampColoring(DocStyle.ImageColouring.COLOR));
        addBundle(new UiBundlePageStyleBorder(0, DocStyle.BorderStyle.NONE));
        addBundle(new UiBundlePageStyleBorder(1, DocStyle.BorderStyle.SIMPLE));
        addBundle(new UiBundlePageStyleBorder(2, DocStyle.BorderStyle.LEGACY));
        addBundle(new UiBundleAbout());
        addBundle(new UiBundleAddPage());
        addBundle(new UiBundleAddGroup());
        addBundle(new UiBundleAddLine());
        addBundle(new UiBundleAddStamp());

        // Initialize menu and toolbar
        addBundleComponents();

        // Speeds up the repaint process
        bundleValues = bundles.values();

        // Build the user interface
        toolBar.setRollover(true);
        // createTree also fills treeRootNode and treeModel, which later selection and node methods
        // depend on.
        treePane = new JTree(createTree(doc));
        treePane.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        JScrollPane treeScrollPane = new JScrollPane(treePane);

        viewPane = new PageView();
        viewPane.setDoc(doc);
        viewPane.addActionListener(this);
        pageListView = new PageListView();
        pageListView.setDoc(doc);
        pageListView.addActionListener(this);
        JScrollPane listScrollPane = new JScrollPane(pageListView, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel viewProperty = new JPanel();
        viewProperty.setLayout(new BorderLayout());
        viewScrollPane = new JScrollPane(viewPane);
        viewProperty.add(viewScrollPane, BorderLayout.CENTER);
        viewProperty.add(listScrollPane, BorderLayout.LINE_END);
        // Starts with no object; updateControls swaps in a model bound to the current selection.
        propertyModel = new PropertyTableModel(this, null);
        propertyPane = new PropertyPanel();
        propertyPane.setModel(propertyModel);

        JSplitPane treeProperty = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treeScrollPane, propertyPane);
        treeProperty.setDividerLocation(500);

        listScrollPane.setBorder(BorderFactory.createEtchedBorder());

        JSplitPane allLeftRight = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                treeProperty, viewProperty);
        allLeftRight.setOneTouchExpandable(true);
        allLeftRight.setDividerLocation(300);

        treeProperty.setMinimumSize(new Dimension(300, 500));
        treeProperty.setPreferredSize(new Dimension(300, 500));
        viewPane.setPreferredSize(new Dimension(1200, 900));
        viewPane.setMinimumSize(new Dimension(100, 900));
        pageListView.setMaximumSize(new Dimension(160, 90000));
        pageListView.setMinimumSize(new Dimension(160, 900));
        listScrollPane.setMaximumSize(new Dimension(180, 90000));
        listScrollPane.setMinimumSize(new Dimension(180, 900));
        listScrollPane.setPreferredSize(new Dimension(180, 900));
        // Registered only after the page view, page list and stamp menu exist, because
        // valueChanged uses all of them.
        treePane.addTreeSelectionListener(this);

        // Initialise accelerators for all kinds of bundles.
        for (UiBundle bundle : bundles.values()) {
            bundle.addKeyboardStuff(this);
        }

        // Listener for popup menu
        PopupListener popUpMenuListener = new PopupListener();
        // Only the tree gets this listener; popups over the page views arrive through pagePopUp
        // instead.
        treePane.addMouseListener(popUpMenuListener);

        mainFrame.setJMenuBar(menuBar);
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(toolBar, BorderLayout.PAGE_START);
        mainPanel.add(allLeftRight, BorderLayout.CENTER);
        mainFrame.getContentPane().add(mainPanel);
        // Selecting the root fires valueChanged, so currentSelection[0] and currentLevel are set
        // before the frame is shown.
        selectDocumentPathOfTree();
        updateControls();
        mainFrame.pack();
        mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
        mainFrame.setVisible(true);
    }

    @Override
    public ActionListener getActionListener() {
        return this;
    }

    private JMenu createMenu(String menuName) {
        // Menu names are slash-separated paths. For "Stamp/Shape" the loop ends with parentName
        // "Stamp" and last "Shape". A menu "Shape" is created and stored under the full path, then
        // the parent is fetched or created recursively and the new menu is added to it. Names
        // without a slash go straight onto the menu bar. Each path creates its menu only once
        // because of the cache lookup; an empty name yields a menu with empty text on the bar.
        JMenu menu = menus.get(menuName);

        if (menu == null) {
            StringTokenizer tok = new StringTokenizer(menuName, "/");
            String name = "";
            String last = "";
            String parentName = "";

            while (tok.hasMoreTokens()) {
                parentName = name;
                last = tok.nextToken();
                name = name.length() > 0 ? name + "/" + last : last;
            }

            menu = new JMenu(last);
            menus.put(menuName, menu);

            if (parentName.length() > 0) {
                JMenu parentMenu = createMenu(parentName);
                parentMenu.add(menu);
            } else {
                menuBar.add(menu);
            }
        }

        return menu;
    }

    @Override
    public void addMenuItem(JMenuItem item, String menuName, String actionID) {
        JMenu menu = createMenu(menuName);
        addMenuItem(menu, item, actionID, null);
    }

    @Override
    public void addMenuSeparator(String menuName) {
        JMenu menu = createMenu(menuName);
        menu.addSeparator();
    }

    @Override
    public void propertyValueChanged(final PropertiesInterface propObject, final int propIndex, final boolean completed) {
        // Before the change an undo state is recorded and redo discarded; after it the views repaint.
        if (completed) {
            repaintViews();
        } else {
            undoStore.addState(this, "property change");
            undoStore.clearRedoBuffer();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        runCommand(e.getActionCommand());
    }

    @Override
    /**
     * Execute the command to one of the components.
     */
    public void runCommand(String actionId) {
        // Ids without a registered bundle do nothing here but still trigger the full refresh
        // below. The undo state is taken before doAction, so it captures the document as it was
        // before the command.
        UiBundle command = bundles.get(actionId);

        if (command != null) {
            // Save current state of document and clear the redo buffer.
            if (command.isUndoable()) {
                undoStore.addState(this, actionId);
                undoStore.clearRedoBuffer();
            }

            command.doAction(this);
        }

        // Refreshes in a fixed order: property values, enabled states of every bundle, the views,
        // and finally the undo list.
        propertyPane.dataChanged();
        updateControls();
        repaintViews();
        undoList.setListData(undoStore.getList());
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Edits in the property table show up at once on the page and in the tree.
        repaintViews();
    }

    @Override
    public void pagePressed(int pageNumber, StampPrintable stampPrintable) {
        // Clicks in the page view or page list go through the same path as code that selects a
        // page, so the tree selection follows the click.
        setSelectedPage(pageNumber, stampPrintable);
    }

    /**
     * Finds the documents tree entry within the treePane and selects it.
     */
    private void selectDocumentPathOfTree() {
        // Selects the root node, which fires valueChanged and sets the selection arrays to the
        // root level.
        if (doc != null) {
            TreePath path = new TreePath(treeRootNode.getPath());
            treePane.scrollPathToVisible(path);
            treePane.setSelectionPath(path);
        }

        updateControls();
    }

    /**
     * Loads an album of the given file name into the data structure.
     *
     * @param file
     *            File
     */
    @Override
    public void loadFile(final File file) {
        // The current document is replaced only if loading succeeds; on an exception it stays as
        // it was and the error is shown in a dialog. The file enters the latest-files list only
        // after a successful load.
        try {
            // Replace the document with one from file
            setDoc(StampDocument.load(file.getAbsolutePath()));

            // Updates the latest files section of the
            // program for further usage.
            LatestFiles.getInstance().addFile(doc.getFileName());

            getMainFrame().setTitle(getFrameTitle());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Can not load album file: '" + file.getAbsolutePath() + "'!",
                    "Loading Error", JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
    }

    /**
     * Creates the tree model using the tree nodes built from the document.
     * @param doc StampDocument
     * @return DefaultTreeModel
     */
    private DefaultTreeModel createTree(StampDocument doc) {
        // Besides returning the model, this replaces the treeRootNode and treeModel fields used by
        // the selection and node methods.
        treeRootNode = doc.buildTreeNode();
        treeModel = new DefaultTreeModel(treeRootNode);
        return treeModel;
    }

    @Override
    public StampPlace getSelectedStamp() {
        // Only a node at level 4 counts as a stamp; its object comes from currentSelection[4],
        // which valueChanged filled from the same node.
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePane.getLastSelectedPathComponent();

        if (treeNode == null) {
            return null;
        }

        if (treeNode.getLevel() != 4) {
            return null;
        }

        return (StampPlace) currentSelection[4];
    }

    /**
     * Cuts the selected node into the clipboard.
     */
    @Override
    public void cutNode() {
        deleteNode(true);
    }

    /**
     * Delete the node.
     */
    @Override
    public void deleteNode() {
        deleteNode(false);
    }

    /**
     * The root (level 0) is never removed. The object and its parent are taken from
     * currentSelection at the target level and the level above, so both must come from the current
     * selection path.
     */
    private void deleteNode(final boolean cutOut) {
        final DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePane.getLastSelectedPathComponent();

        if (treeNode == null) {
            return;
        }

        final int targetLevel = treeNode.getLevel();

        if (targetLevel == 0) {
            return;
        }

        StampPrintable parentPrintable = currentSelection[targetLevel - 1];
        StampPrintable printable = currentSelection[targetLevel];

        if ((printable == null) || (parentPrintable == null)) {
            return;
        }

        if (cutOut) {
            // A copy is stored to be used for multiple paste.
            clipBoardObject = printable.deepCopy();
            clipBoardLevel = targetLevel;
        }

        // The document is changed before the tree model so the tree keeps matching the document's
        // children.
        parentPrintable.deleteChild(printable);
        currentSelection[targetLevel] = null;

        // Moving the selection to the parent fires valueChanged, which rebuilds currentSelection
        // for the parent path. The page choice below therefore sees the page of that path, or null
        // when the parent is the root.
        TreePath parentPath = new TreePath(((DefaultMutableTreeNode) treeNode.getParent()).getPath());
        treePane.scrollPathToVisible(parentPath);
        treePane.setSelectionPath(parentPath);
        treeModel.removeNodeFromParent(treeNode);

        // On page deletion if there is at least one page left, page 0 will become active
        if ((targetLevel == 1) && (doc.getNumberOfPages() >= 1)) {
            viewPane.setPage(doc.getPage(0));
            pageListView.setPage(0);
        } else {
            viewPane.setPage((StampPage) currentSelection[1]);
            pageListView.setPage(doc.getIndexOfPage((StampPage) currentSelection[1]));
        }

        repaintViews();
    }

    /**
     * Creates a deep copy of the selected node. Store it into the clipboard object.
     */
    @Override
    public void copyNode() {
        // The clipboard is emptied first, so a copy with no selection or with the root selected
        // leaves it empty rather than holding the old content.
        clipBoardObject = null;
        clipBoardLevel = -1;

        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePane.getLastSelectedPathComponent();

        if (treeNode == null) {
            return;
        }

        int targetLevel = treeNode.getLevel();

        if (targetLevel == 0) {
            return;
        }

        StampPrintable printable = currentSelection[targetLevel];

        if (printable == null) {
            return;
        }

        // The deep copy freezes the object as it is now, so later edits to the original do not
        // reach the clipboard.
        clipBoardObject = printable.deepCopy();
        clipBoardLevel = targetLevel;
    }

    /**
     * Take a copy of the prebuffered node and add it to the parent path.
     */
    @Override
    public void pasteNode() {
        // Pastes only when the selected node is exactly one level above the clipboard level. For
        // example, a stamp taken at level 4 can be pasted only while a level-3 node is selected.
        // It is appended as the last child both in the document and in the tree.
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePane.getLastSelectedPathComponent();

        if (treeNode == null) {
            return;
        }

        int targetLevel = treeNode.getLevel();

        // The buffered object is copied.
        StampPrintable stampPrintable = clipBoardObject == null ? null : clipBoardObject.deepCopy();

        if ((stampPrintable == null) || (clipBoardLevel == -1)) {
            return;
        }

        if (currentObject == null) {
            return;
        }

        if ((targetLevel + 1) != clipBoardLevel) {
            return;
        }

        currentObject.add(stampPrintable);
        // buildTreeNode creates the node together with the nodes of the pasted object's children,
        // so the whole subtree shows at once.
        DefaultMutableTreeNode newChild = stampPrintable.buildTreeNode();
        treeModel.insertNodeInto(newChild, treeNode, treeNode.getChildCount());
        repaintViews();
    }

    /**
     * Adds a new level 0,1,2,3 object to the document or group as well as a new
     * leaf node to the current page.
     *
     * @param unitLevel
     *            The unit level to create.
     * @param newStampPrintable
     *            Stamp printable object to create.
     */
    @Override
    public void addNode(int unitLevel, StampPrintable newStampPrintable) {
        // The parent is the selected object one level above unitLevel, and the sibling is the
        // selected object at unitLevel, which is null when the selection stops at the parent. With
        // a level-4 stamp selected, addNode(4, s) inserts into currentSelection[3] next to that
        // stamp.
        StampPrintable parentPrintable = currentSelection[unitLevel - 1];
        StampPrintable selectedSibling = currentSelection[unitLevel];

        if (parentPrintable == null) {
            return;
        }

        // insertChild reports where the document placed the child, and the tree node is inserted
        // at that same index so tree and document stay in the same order.
        int newIndex = parentPrintable.insertChild(newStampPrintable, selectedSibling);
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newStampPrintable);

        // The parent tree node comes from the selection path at depth unitLevel - 1; that
        // component exists whenever parentPrintable was found above.
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) treePane.getSelectionPath().getPathComponent(
                unitLevel - 1);
        treeModel.insertNodeInto(newNode, parentNode, newIndex);
        treePane.scrollPathToVisible(new TreePath(newNode.getPath()));
        // Selecting the new node fires valueChanged, so it becomes the current object with its own
        // property table.
        treePane.setSelectionPath(new TreePath(newNode.getPath()));
        repaintViews();
    }

    @Override
    /**
     * Stores the current selection set into the current arrays.
     * @param e TreeSelectionEvent
     */
    public void valueChanged(TreeSelectionEvent e) {
        // All five slots are cleared, then filled from the selected node up through its parents.
        // index starts at the node's level and falls to 0, so a node at level 4 fills slots 4 down
        // to 0. The five-slot array limits selectable depth to level 4.
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePane.getLastSelectedPathComponent();
        StampPrintable oldStampPage = currentSelection[1];

        // Clear the selection
        currentLevel = -1;
        currentObject = null;

        for (int p = 0; p < 5; ++p) {
            currentSelection[p] = null;
        }

        // When no selection is active, quit this routine.
        if (treeNode == null) {
            stampMenu.setEnabled(false);
            updateControls();
            return;
        }

        // Identify the level of the currently selected element
        int level = treeNode.getLevel();
        int index = level;
        DefaultMutableTreeNode tn = treeNode;
        currentLevel = level;
        currentSelection[index--] = (StampPrintable) treeNode.getUserObject();

        tn = (DefaultMutableTreeNode) treeNode.getParent();

        while (tn != null) {
            currentSelection[index--] = (StampPrintable) tn.getUserObject();
            tn = (DefaultMutableTreeNode) tn.getParent();
        }

        stampMenu.setEnabled(level == 4);

        // Set current page in view
        viewPane.setSelection((StampPrintable) treeNode.getUserObject());

        boolean newOne = false;

        // currentObject was cleared above, so this holds for any node whose user object is not
        // null.
        if (currentObject != treeNode.getUserObject()) {
            currentObject = (StampPrintable) treeNode.getUserObject();
            newOne = true;
        }

        // Changes the default view to the selected page.
        if (newOne || (currentSelection[1] != oldStampPage)) {
            viewPane.setPage((StampPage) currentSelection[1]);
            // With only the root selected, currentSelection[1] is null and that null page is
            // passed to both views.
            pageListView.setPage(doc.getIndexOfPage((StampPage) currentSelection[1]));
        }

        updateControls();
    }

    @Override
    public int getClipboardLevel() {
        return clipBoardLevel;
    }

    /**
     * Reset table values
     */
    private void updateControls() {
        // A new table model bound to currentObject is built each time, so the property table
        // always shows the present selection. Every bundle then sets the enabled state of its own
        // components.
        propertyModel = new PropertyTableModel(this, currentObject);
        propertyPane.setModel(propertyModel);
        mainFrame.setTitle(getFrameTitle());

        // Activate or deactivate menu items by state methods.
        for (UiBundle action : bundleValues) {
            action.checkStatesOfUiComponents(this);
        }
    }

    /**
     * Do repaint of all views
     */
    private void repaintViews() {
        // updatePages runs before the list repaint so added or removed pages are reflected in the
        // page list.
        viewPane.repaint();
        pageListView.updatePages();
        pageListView.repaint();
        treePane.repaint();
        propertyPane.repaint();
    }

    /**
     * @return the treePane
     */
    @Override
    public JTree getTreePane() {
        return treePane;
    }

    /**
     * @return the currentLevel
     */
    @Override
    public int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * @return the undoStore
     */
    @Override
    public UndoStore getUndoStore() {
        return undoStore;
    }

    /**
     * @return the currentObject
     */
    @Override
    public StampPrintable getCurrentObject() {
        return currentObject;
    }

    /**
     * @return the mainFrame
     */
    @Override
    public JFrame getMainFrame() {
        return mainFrame;
    }

    /**
     * @return the imageCache
     */
    @Override
    public ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * @return the viewPane
     */
    @Override
    public PageView getPageView() {
        return viewPane;
    }

    /**
     * @return the doc
     */
    @Override
    public StampDocument getDoc() {
        return doc;
    }

    public static void main(String[] args) {
        try {
            // The system look and feel is set before any component exists; if that fails, Swing's
            // default stays in use.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            System.err.println("Can not change look and feel");
        }

        new StampPageCreator().start(args);
    }

    /**
     * Created in run() and shared by the tree's mouse listener and pagePopUp.
     */
    JPopupMenu popupMenu = null;

    @Override
    public void pagePopUp(int pageNumber, StampPrintable stampElement, Component component, int x, int y) {
        // Shows the shared popup at the point the page view reports, relative to the given
        // component.
        popupMenu.show(component, x, y);
    }

    /**
     * Checks on both press and release because which mouse event is the popup trigger depends on
     * the platform. The tree selection is not changed first, so popup commands act on whatever
     * node was already selected.
     */
    class PopupListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

}
