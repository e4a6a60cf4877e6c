package org.pelsalia;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The album, root of the printable tree: its pages, its style and its paper, kept in one XML file.
 */
public class StampDocument extends StampPrintable implements Pageable, Printable {
	public static final String XML_NODE_NAME = "album";
	private static final String PAPER_NODE_NAME = "paper";

	/**
	 * Chooser filter for folders and album files.
	 */
	public static final FileFilter docFileFilter = new FileFilter() {
		public boolean accept(File f) {
			return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
		}

		public String getDescription() {
			return "Album files (*.xml)";
		}
	};

	private String fileName = null;
	private DocStyle style = new DocStyle();
	/**
	 * The one page format of every page.
	 */
	private PageFormat pageFormat = new PageFormat();

	public StampDocument() {
	}

	/**
	 * Reads the pages in document order, the style and the paper; a missing style or paper keeps
	 * the defaults.
	 */
	public StampDocument(Node xmlDoc) {
		NodeList subNodes = xmlDoc.getChildNodes();
		for (int i = 0; i < subNodes.getLength(); i++) {
			Node sub = subNodes.item(i);
			if (sub.getNodeName().compareTo(StampPage.XML_NODE_NAME) == 0)
				parts.add(new StampPage(sub));
			if (sub.getNodeName().compareTo(DocStyle.XML_NODE_NAME) == 0)
				style = new DocStyle(sub);
			if (sub.getNodeName().compareTo(PAPER_NODE_NAME) == 0)
				readPaper((Element) sub);
		}
	}

	public StampDocument(StampDocument other) {
		super(other);
		fileName = other.fileName;
		style = new DocStyle(other.style);
		pageFormat = (PageFormat) other.pageFormat.clone();
	}

	public StampPrintable deepCopy() {
		return new StampDocument(this);
	}

	public static StampDocument createEmptyDocument() {
		return new StampDocument();
	}

	/**
	 * Reads the album file; the document keeps its absolute name, so that the recent albums know
	 * it however it was given.
	 */
	public static StampDocument load(String fileName) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName))
				.getDocumentElement();
		if (root.getNodeName().compareTo(XML_NODE_NAME) != 0)
			throw new IOException("No album in " + fileName);
		StampDocument doc = new StampDocument(root);
		doc.setFileName(new File(fileName).getAbsolutePath());
		return doc;
	}

	/**
	 * Writes the album in UTF-8.
	 *
	 * @param newFileName
	 *            the file to write, which becomes the document's; null writes the current file
	 */
	public void save(String newFileName) throws IOException {
		String name = newFileName == null ? fileName : newFileName;
		try (PrintStream os = new PrintStream(new FileOutputStream(name), false, "UTF-8")) {
			os.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			toXml(os, "");
			if (os.checkError())
				throw new IOException("Can not write " + name);
		}
		fileName = name;
	}

	public void toXml(PrintStream os, String indentStr) {
		String indent = indentStr + "  ";
		os.println(indentStr + "<" + XML_NODE_NAME + ">");
		style.toXml(os, indentStr);
		Paper paper = pageFormat.getPaper();
		os.println(indent + "<" + PAPER_NODE_NAME + " width=\"" + paper.getWidth() + "\" height=\"" + paper.getHeight()
				+ "\" x=\"" + paper.getImageableX() + "\" y=\"" + paper.getImageableY() + "\" imageableWidth=\""
				+ paper.getImageableWidth() + "\" imageableHeight=\"" + paper.getImageableHeight()
				+ "\" orientation=\"" + pageFormat.getOrientation() + "\"/>");
		for (StampPrintable part : parts) {
			part.toXml(os, indentStr);
		}
		os.println(indentStr + "</" + XML_NODE_NAME + ">");
	}

	private void readPaper(Element xmlPaper) {
		Paper paper = new Paper();
		paper.setSize(Double.parseDouble(xmlPaper.getAttribute("width")),
				Double.parseDouble(xmlPaper.getAttribute("height")));
		paper.setImageableArea(Double.parseDouble(xmlPaper.getAttribute("x")),
				Double.parseDouble(xmlPaper.getAttribute("y")),
				Double.parseDouble(xmlPaper.getAttribute("imageableWidth")),
				Double.parseDouble(xmlPaper.getAttribute("imageableHeight")));
		pageFormat.setPaper(paper);
		pageFormat.setOrientation(Integer.parseInt(xmlPaper.getAttribute("orientation")));
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public DocStyle getStyle() {
		return style;
	}

	public int getNumberOfPages() {
		return parts.size();
	}

	/**
	 * @return the page, or null when there is no page of the index
	 */
	public StampPage getPage(int index) {
		if (index < 0 || index >= parts.size())
			return null;
		return (StampPage) parts.elementAt(index);
	}

	/**
	 * @return the index of the page, -1 when it is not in the album or null
	 */
	public int getIndexOfPage(StampPage page) {
		return parts.indexOf(page);
	}

	public PageFormat getPageFormat(int pageIndex) {
		return pageFormat;
	}

	public Printable getPrintable(int pageIndex) {
		return this;
	}

	/**
	 * Draws the page inside the imageable area of pf, with the selection outline.
	 *
	 * @param r
	 *            the whole sheet, in points
	 */
	public void print(Graphics2D g, PageFormat pf, int page, StampPrintable selected, Rectangle r) {
		StampPage stampPage = getPage(page);
		if (stampPage != null) {
			stampPage.print(g, style, selected, new Rectangle(r.x + (int) pf.getImageableX(),
					r.y + (int) pf.getImageableY(), (int) pf.getImageableWidth(), (int) pf.getImageableHeight()));
		}
	}

	public int print(Graphics g, PageFormat pf, int page) {
		if (getPage(page) == null)
			return NO_SUCH_PAGE;
		print((Graphics2D) g, pf, page, null, new Rectangle(0, 0, (int) pf.getWidth(), (int) pf.getHeight()));
		return PAGE_EXISTS;
	}

	/**
	 * Prints every page after the system's print dialog.
	 */
	public void print() throws PrinterException {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPageable(this);
		if (job.printDialog())
			job.print();
	}

	/**
	 * Lets the user change the paper in the page dialog.
	 */
	public void paperOptions() {
		pageFormat = PrinterJob.getPrinterJob().pageDialog(pageFormat);
	}

	/**
	 * @param x
	 *            , y the point on the sheet, in points
	 * @return the deepest printable of the page at the point, or null outside the imageable area
	 */
	public StampPrintable checkPoint(int page, int x, int y) {
		StampPage stampPage = getPage(page);
		if (stampPage == null)
			return null;
		Rectangle area = new Rectangle(0, 0, (int) pageFormat.getImageableWidth(),
				(int) pageFormat.getImageableHeight());
		return stampPage.checkPoint(area, x - (int) pageFormat.getImageableX(),
				y - (int) pageFormat.getImageableY(), style);
	}

	/**
	 * The pages are drawn one at a time through the page drawing methods, so this draws nothing.
	 */
	public void print(Graphics g, DocStyle style, StampPrintable selectedPrintable, Rectangle r) {
	}

	/**
	 * Each page takes the whole area.
	 */
	protected Rectangle[] getPartPlaces(Rectangle r, DocStyle style) {
		Rectangle[] partPlaces = new Rectangle[parts.size()];
		for (int i = 0; i < partPlaces.length; i++) {
			partPlaces[i] = new Rectangle(0, 0, r.width, r.height);
		}
		return partPlaces;
	}

	public String toString() {
		return "Album";
	}
}
