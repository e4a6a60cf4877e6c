package org.pelsalia;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.PrintStream;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A row of stamp places side by side, the row centred in the line's width.
 */
public class StampLine extends StampPrintable {
	public static final String XML_NODE_NAME = "line";

	private static final int stampSpacing = 5, lineSpacing = 5;

	public StampLine() {
	}

	/**
	 * Reads the stamp places in document order; other child elements are ignored.
	 */
	public StampLine(Node xmlLine) {
		NodeList subNodes = xmlLine.getChildNodes();
		for (int i = 0; i < subNodes.getLength(); i++) {
			Node sub = subNodes.item(i);
			if (sub.getNodeName().compareTo(StampPlace.XML_NODE_NAME) == 0)
				parts.add(new StampPlace(sub));
		}
	}

	public StampLine(StampLine other) {
		super(other);
	}

	public StampPrintable deepCopy() {
		return new StampLine(this);
	}

	public void toXml(PrintStream os, String indentStr) {
		String indent = indentStr + "  ";
		os.println(indent + "<" + XML_NODE_NAME + ">");
		for (StampPrintable part : parts) {
			part.toXml(os, indent);
		}
		os.println(indent + "</" + XML_NODE_NAME + ">");
	}

	public void print(Graphics g, DocStyle style, StampPrintable selectedPrintable, Rectangle r) {
		printRect(g, selectedPrintable, r);
		printParts(g, style, selectedPrintable, r);
	}

	/**
	 * The stamps stand at the top of the line, stampSpacing apart, the row centred.
	 */
	protected Rectangle[] getPartPlaces(Rectangle r, DocStyle style) {
		Rectangle[] partPlaces = new Rectangle[parts.size()];
		int x = (r.width - getWidth(style)) / 2;
		for (int i = 0; i < partPlaces.length; i++) {
			StampPrintable part = parts.elementAt(i);
			partPlaces[i] = new Rectangle(x, 0, part.getWidth(style), part.getHeight(style));
			x += partPlaces[i].width + stampSpacing;
		}
		return partPlaces;
	}

	/**
	 * The tallest stamp plus the space to the next line.
	 */
	protected int getHeight(DocStyle style) {
		int h = 0;
		for (StampPrintable part : parts) {
			h = Math.max(h, part.getHeight(style));
		}
		return h + lineSpacing;
	}

	protected int getWidth(DocStyle style) {
		int w = 0;
		for (StampPrintable part : parts) {
			w += part.getWidth(style) + stampSpacing;
		}
		return Math.max(0, w - stampSpacing);
	}

	public String toString() {
		return "Line";
	}
}
