package org.pelsalia;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.w3c.dom.Node;

/**
 * An album page: its title on top, the groups stacked below it, inside the border that the style
 * asks for.
 */
public class StampPage extends StampTitledPrintable {
	public static final String XML_NODE_NAME = "page";

	private static final BasicStroke thinLine = new BasicStroke(0.5f), thickLine = new BasicStroke(2f);
	/**
	 * Distance of the legacy border's inner line from its outer line.
	 */
	private static final int legacyGap = 3;

	public StampPage() {
		super(XML_NODE_NAME, "", Font.BOLD, 14);
	}

	/**
	 * Reads the title and the groups in document order.
	 */
	public StampPage(Node xmlPage) {
		this();
		readXml(xmlPage);
	}

	public StampPage(StampPage other) {
		super(other);
	}

	public StampPrintable deepCopy() {
		return new StampPage(this);
	}

	protected void readPart(Node sub) {
		if (sub.getNodeName().compareTo(StampGroup.XML_NODE_NAME) == 0)
			parts.add(new StampGroup(sub));
	}

	/**
	 * Draws the border on the edges of r, then the title and the groups.
	 */
	public void print(Graphics g, DocStyle style, StampPrintable selectedPrintable, Rectangle r) {
		Graphics2D g2 = (Graphics2D) g;
		switch (style.getPageBorderStyle()) {
			case SIMPLE:
				g2.setStroke(thinLine);
				g2.drawRect(r.x, r.y, r.width, r.height);
				break;
			case LEGACY:
				g2.setStroke(thickLine);
				g2.drawRect(r.x, r.y, r.width, r.height);
				g2.setStroke(thinLine);
				g2.drawRect(r.x + legacyGap, r.y + legacyGap, r.width - 2 * legacyGap, r.height - 2 * legacyGap);
				break;
			default:
				break;
		}
		super.print(g, style, selectedPrintable, r);
	}

	public String toString() {
		return "Page: " + getTitleString();
	}
}
