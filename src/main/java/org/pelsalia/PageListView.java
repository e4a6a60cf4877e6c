/*
 * Stacks page thumbnails for a StampDocument in one vertical column. The constructor creates all
 * PageView slots up front. updatePages shows as many slots as the document has pages, hides the
 * rest and highlights the selected page.
 */
package org.pelsalia;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class PageListView extends JPanel {
	private static final long		serialVersionUID	= 1205884629038251913L;

	private int						selectedPage		= 0;
	private StampDocument			_doc				= null;

	private final int				MAX_PAGE_COUNT		= 1000;

	/**
	 * A document with more than 1000 pages shows only its first 1000.
	 */
	private PageView pages[] = new PageView[MAX_PAGE_COUNT];

	public PageListView() {
		super();
		super.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		// create pages

		for (int i = 0; i < MAX_PAGE_COUNT; i++) {
			PageView pv = new PageView();
			pv.setPreferredSize(new Dimension(160, 220));
			pv.setPage(i);
			add(pv);
			pages[i] = pv;
		}
	}

	public void addActionListener(PageViewActionListener l) {
		for (int i = 0; i < MAX_PAGE_COUNT; i++) {
			pages[i].addActionListener(l);
		}
	}

	public void updatePages() {
		int numberOfPages = _doc == null ? 0 : _doc.getNumberOfPages();
		for (int i = 0; i < pages.length; i++) {
			PageView pv = pages[i];
			if (i < numberOfPages) {
				pv.setDoc(_doc);
				pv.setPage(i);
				pv.setPageHighLight(selectedPage == i);
				pv.setVisible(true);
			} else {
				pv.setVisible(false);
			}
			pv.repaint();
		}
		super.repaint();
	}

	public void setDoc(StampDocument doc) {
		if (_doc != doc) {
			_doc = doc;
			// -1 matches no slot, so a newly set document starts with no page highlighted.
			selectedPage = -1;
			updatePages();
		}
	}

	public void setPage(int pageNo) {
		selectedPage = pageNo;
		updatePages();
	}

}
