package org.pelsalia;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.PrintStream;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A node with a title on top and its parts stacked below it, each as wide as the node: the page
 * with its groups and the group with its lines. The title is kept outside the parts.
 */
public abstract class StampTitledPrintable extends StampPrintable {
	private final String xmlNodeName;
	private final int titleFontStyle, titleFontSize;
	private StampTitle title;

	protected StampTitledPrintable(String xmlNodeName, String titleText, int titleFontStyle, int titleFontSize) {
		this.xmlNodeName = xmlNodeName;
		this.titleFontStyle = titleFontStyle;
		this.titleFontSize = titleFontSize;
		title = new StampTitle(titleText, titleFontStyle, titleFontSize);
	}

	protected StampTitledPrintable(StampTitledPrintable other) {
		super(other);
		xmlNodeName = other.xmlNodeName;
		titleFontStyle = other.titleFontStyle;
		titleFontSize = other.titleFontSize;
		title = new StampTitle(other.title);
	}

	/**
	 * Reads the title from the text element and hands every other child element to readPart.
	 */
	protected void readXml(Node xmlNode) {
		NodeList subNodes = xmlNode.getChildNodes();
		for (int i = 0; i < subNodes.getLength(); i++) {
			Node sub = subNodes.item(i);
			if (sub.getNodeName().compareTo(StampText.XML_NODE_NAME) == 0)
				title = new StampTitle(sub, titleFontStyle, titleFontSize);
			else
				readPart(sub);
		}
	}

	/**
	 * Adds the part that the element holds; other elements are ignored.
	 */
	protected abstract void readPart(Node sub);

	public void toXml(PrintStream os, String indentStr) {
		String indent = indentStr + "  ";
		os.println(indent + "<" + xmlNodeName + ">");
		title.toXml(os, indent);
		for (StampPrintable part : parts) {
			part.toXml(os, indent);
		}
		os.println(indent + "</" + xmlNodeName + ">");
	}

	public void print(Graphics g, DocStyle style, StampPrintable selectedPrintable, Rectangle r) {
		printRect(g, selectedPrintable, r);
		title.print(g, style, selectedPrintable, new Rectangle(r.x, r.y, r.width, title.getHeight(style)));
		printParts(g, style, selectedPrintable, r);
	}

	protected Rectangle[] getPartPlaces(Rectangle r, DocStyle style) {
		Rectangle[] partPlaces = new Rectangle[parts.size()];
		int y = title.getHeight(style);
		for (int i = 0; i < partPlaces.length; i++) {
			int h = parts.elementAt(i).getHeight(style);
			partPlaces[i] = new Rectangle(0, y, r.width, h);
			y += h;
		}
		return partPlaces;
	}

	protected int getHeight(DocStyle style) {
		int h = title.getHeight(style);
		for (StampPrintable part : parts) {
			h += part.getHeight(style);
		}
		return h;
	}

	protected int getWidth(DocStyle style) {
		int w = 0;
		for (StampPrintable part : parts) {
			w = Math.max(w, part.getWidth(style));
		}
		return w;
	}

	public String getTitleString() {
		return title.getText();
	}

	public void setTitleString(String text) {
		title.setText(text);
	}
}
