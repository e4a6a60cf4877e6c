/*
 * Draws one page of a StampDocument as a sheet of paper centred on a gray background, sized by one
 * of three zoom modes. paintComponent computes paperRect and the scale, then lets the document
 * print the page and the selected object into that area. Mouse presses are mapped through the same
 * paperRect into paper coordinates, and the printable found there is reported to every registered
 * PageViewActionListener. paperRect is set only by painting, so hit tests rely on a paint having
 * happened first.
 */
package org.pelsalia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

public class PageView extends JComponent implements MouseListener {
	private static final long					serialVersionUID	= -4579588095023677687L;

	public static enum Zooming {
		ZOOM_FIT_PAGE,
		ZOOM_FIT_WIDTH,
		ZOOM_CUSTOM
	};

	private Zooming			_zoom								= Zooming.ZOOM_FIT_WIDTH;
	private double			zoomFactor							= 1.;
	/**
	 * Pixels kept free between the paper and each edge of the component in the fit modes.
	 */
	private final int		marginal							= 20;

	private int				selectedPage						= 0;
	private StampDocument	_doc								= null;
	private StampPrintable	selectedObject						= null;

	private boolean			highlight							= false;
	private Rectangle		paperRect							= null;

	/**
	 * A set, so adding the same listener twice still notifies it once per event.
	 */
	private Set<PageViewActionListener>	actionListeners	= new HashSet<PageViewActionListener>(
																7);

	static final Dimension	minSize								= new Dimension(100, 100);

	@Override
	public Dimension getPreferredSize() {
		Dimension preferedSize = null;
		Dimension parentSize = null;
		Dimension paperDim = null;

		switch (_zoom) {
			case ZOOM_FIT_PAGE:
				preferedSize = getParent().getSize();
				break;
			case ZOOM_FIT_WIDTH:
				paperDim = getPaperDimension();
				parentSize = getParent().getParent().getSize();
				preferedSize = new Dimension(parentSize.width - 32, (parentSize.width - 32)
						* paperDim.height / paperDim.width);
				break;
			case ZOOM_CUSTOM:
				int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
				paperDim = getPaperDimension();
				preferedSize = new Dimension((int) (zoomFactor * paperDim.width
						* screenResolution / 72),
						(int) (zoomFactor * paperDim.height
								* screenResolution / 72));
				break;
			default:
				preferedSize = super.getPreferredSize();
		}
		return preferedSize;
	}

	@Override
	public Dimension getMinimumSize() {
		return minSize;
	}

	public void setDoc(StampDocument doc) {
		if (_doc != doc) {
			_doc = doc;
			repaint();
		}
	}

	public void setPage(int pageNo) {
		selectedPage = pageNo;
		repaint();
	}

	public void setPage(StampPage stampPage) {
		// A page that is not in the document selects page 0. A document must be set before this
		// call.
		int pn = _doc.getIndexOfPage(stampPage);
		if (selectedPage != pn) {
			if (pn != -1) {
				selectedPage = pn;
			} else {
				selectedPage = 0;
			}
			repaint();
		}
	}

	/**
	 * Does not repaint; the caller repaints afterwards, as PageListView does in updatePages.
	 */
	public void setPageHighLight(boolean highlight) {
		this.highlight = highlight;
	}

	public void setSelection(StampPrintable printable) {
		if (printable != selectedObject) {
			selectedObject = printable;
			repaint();
		}
	}

	/**
	 * Sizes come from the first page's format, or from a default PageFormat when there is no
	 * document, truncated to whole points.
	 */
	private Dimension getPaperDimension() {
		PageFormat pf = null;

		if (_doc != null) {
			pf = _doc.getPageFormat(0);
		} else {
			pf = new PageFormat();
		}
		return new Dimension((int) pf.getWidth(), (int) pf.getHeight());
	}

	protected void paintComponent(Graphics g) {
		Rectangle theBounds = new Rectangle(0, 0, super.getWidth(), super.getHeight());
		Graphics2D g2 = (Graphics2D) g.create(theBounds.x, theBounds.y, theBounds.width,
				theBounds.height);

		g2.setColor(new Color(120, 120, 120));

		g2.fillRect(theBounds.x, theBounds.y, theBounds.width, theBounds.height);

		// Calculate the paper rectangle.
		// Try to keep inside the bounds.
		{
			Dimension paperDim = getPaperDimension();
			int widthW = 1, heightW = 1;
			// The width the paper would have if it filled the available height. For bounds of
			// 200x300, the available area is 160x260, and 612x792 paper gives 260 * 612 / 792 =
			// 200. That exceeds 160, so the width becomes 160 and the height 160 * 792 / 612 =
			// 207, placed at (20, 46).
			int wDivH = (theBounds.height - 2 * marginal) * paperDim.width
					/ paperDim.height;

			if (_zoom == Zooming.ZOOM_CUSTOM) {
				int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();

				// The custom size is 90 percent of the real screen size and ignores the bounds, so
				// a large zoom gives a negative offset and the paper is clipped.
				widthW = (int) (zoomFactor * .9 * paperDim.width * screenResolution / 72.);
				heightW = (int) (zoomFactor * .9 * paperDim.height * screenResolution / 72.);
			} else {
				if (wDivH <= (theBounds.width - 2 * marginal)) {
					widthW = wDivH;
					heightW = theBounds.height - 2 * marginal;
				} else {
					widthW = theBounds.width - 2 * marginal;
					heightW = widthW * paperDim.height / paperDim.width;
				}
			}
			paperRect = new Rectangle(theBounds.x + ((theBounds.width - widthW) / 2),
					theBounds.y + ((theBounds.height - heightW) / 2), widthW, heightW);
		}

		// draw "paper" shadow
		g2.setColor(new Color(100, 100, 100));
		// The shadow is drawn before the paper and offset by 4 pixels, so only its right and
		// bottom edges stay visible.
		g2.fillRect(paperRect.x + 4, paperRect.y + 4, paperRect.width, paperRect.height);

		if (highlight) {
			g2.setColor(new Color(255, 255, 170));
		} else {
			g2.setColor(new Color(255, 255, 255));
		}
		g2.fillRect(paperRect.x, paperRect.y, paperRect.width, paperRect.height);
		g2.setColor(new Color(0, 0, 0));
		g2.drawRect(paperRect.x, paperRect.y, paperRect.width, paperRect.height);

		// After scaling, one unit equals one paper point. In the example above, the factor is 160
		// / 612, about 0.26.
		double factor = (double) paperRect.width / (double) getPaperDimension().width;

		g2.scale(factor, factor);

		// Adjust paper rect to the new zoom level's dimension.
		Rectangle adjustedPaperRect = new Rectangle(
				(int) (paperRect.x / factor),
				(int) (paperRect.y / factor),
				(int) (paperRect.width / factor),
				(int) (paperRect.height / factor));

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (_doc != null) {
			_doc.print(g2, _doc.getPageFormat(0), selectedPage,
					selectedObject, adjustedPaperRect);
		}
		g2.dispose();
	}

	public void addActionListener(PageViewActionListener l) {
		actionListeners.add(l);
		// Mouse handling starts only once a listener is added, and the view is registered once.
		removeMouseListener(this);
		addMouseListener(this);
	}

	private StampPrintable getObjectAt(int x, int y) {
		StampPrintable result = null;

		if (_doc != null) {
			Rectangle dm = paperRect;
			PageFormat pf = (_doc != null ? _doc.getPageFormat(0) : new PageFormat());
			Dimension paperDim = new Dimension((int) pf.getWidth(), (int) pf.getHeight());

			// Map the component coordinates onto paper coordinates.
			x = (int) (((x - dm.x) / (double) dm.width) * paperDim.width);
			y = (int) (((y - dm.y) / (double) dm.height) * paperDim.height);

			result = _doc.checkPoint(selectedPage, x, y);
		}
		return result;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		StampPrintable sp = getObjectAt(e.getX(), e.getY());
		if (sp != null) {
			for (PageViewActionListener l : actionListeners) {
				l.pagePressed(selectedPage, sp);
			}

			// Platforms report the popup trigger either on press or on release, so both handlers
			// check it.
			if (e.isPopupTrigger()) {
				for (PageViewActionListener l : actionListeners) {
					l.pagePopUp(selectedPage, sp, this, e.getX(), e.getY());
				}
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		StampPrintable sp = getObjectAt(e.getX(), e.getY());
		if (sp != null && e.isPopupTrigger()) {
			for (PageViewActionListener l : actionListeners) {
				// On release, each listener gets the press notice and then the popup, so it has
				// the object before showing a menu.
				l.pagePressed(selectedPage, sp);
				l.pagePopUp(selectedPage, sp, this, e.getX(), e.getY());
			}
		}
	}

	public Zooming getZoomState() {
		return _zoom;
	}

	/**
	 * The mode decides getPreferredSize, so layout is redone as well as painting.
	 */
	public void setZoomState(Zooming _zoom) {
		this._zoom = _zoom;
		revalidate();
		repaint();
	}

	public double getZoom() {
		return zoomFactor;
	}

	public void setZoom(double zoomFactor) {
		// Takes effect at the next layout or paint; unlike setZoomState, it triggers neither.
		this.zoomFactor = zoomFactor;
	}
}
