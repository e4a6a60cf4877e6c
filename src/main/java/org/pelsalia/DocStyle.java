/*
 * Holds the album's look with its defaults, reads it from a style element, writes the same element
 * back and copies it. The XML constructor and toXml use the same element names: three textalign
 * entries in order, then imagescaler, imagecolouring and pageborder. Callers change single
 * settings in place through the getters and setters.
 */
package org.pelsalia;

import java.io.PrintStream;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The album's look: where the three stamp texts go, how stamp images are drawn and the page
 * border.
 */
public class DocStyle {
	public static final String XML_NODE_NAME = "style";

	public enum VerticalAlign {
		TOP, CENTER, BOTTOM
	}

	public enum ImageColouring {
		GRAYSCALE, COLOR
	}

	public enum BorderStyle {
		NONE, SIMPLE, LEGACY
	}

	/**
	 * One alignment for each stamp text line, indexed 0 to 2; the array length sets how many lines
	 * are read, written and copied.
	 */
	private final VerticalAlign[] stampTextVerticalAlign = { VerticalAlign.CENTER, VerticalAlign.CENTER,
			VerticalAlign.CENTER };
	private int stampImageScaler = 100;
	private ImageColouring stampImageColouring = ImageColouring.COLOR;
	private BorderStyle pageBorderStyle = BorderStyle.NONE;

	public DocStyle() {
	}

	/**
	 * Reads the style element; a missing entry keeps its default.
	 */
	public DocStyle(Node xmlStyle) {
		NodeList subNodes = xmlStyle.getChildNodes();
		int align = 0;
		for (int i = 0; i < subNodes.getLength(); i++) {
			Node sub = subNodes.item(i);
			// A text that is not the name of an enum constant, or not an integer for imagescaler,
			// throws, so the whole read fails.
			String value = sub.getTextContent();
			if (sub.getNodeName().compareTo("textalign") == 0 && align < stampTextVerticalAlign.length)
				stampTextVerticalAlign[align++] = VerticalAlign.valueOf(value);
			if (sub.getNodeName().compareTo("imagescaler") == 0)
				stampImageScaler = Integer.parseInt(value);
			if (sub.getNodeName().compareTo("imagecolouring") == 0)
				stampImageColouring = ImageColouring.valueOf(value);
			if (sub.getNodeName().compareTo("pageborder") == 0)
				pageBorderStyle = BorderStyle.valueOf(value);
		}
	}

	public DocStyle(DocStyle other) {
		// Copies the array contents into this style's own array, so editing the copy leaves the
		// other style unchanged.
		System.arraycopy(other.stampTextVerticalAlign, 0, stampTextVerticalAlign, 0, stampTextVerticalAlign.length);
		stampImageScaler = other.stampImageScaler;
		stampImageColouring = other.stampImageColouring;
		pageBorderStyle = other.pageBorderStyle;
	}

	/**
	 * Writes the element that the XML constructor reads.
	 */
	public void toXml(PrintStream os, String indentStr) {
		// The element sits two spaces deeper than indentStr; with "" it starts at two spaces and
		// its entries at four.
		String indent = indentStr + "  ";
		os.println(indent + "<" + XML_NODE_NAME + ">");
		for (VerticalAlign align : stampTextVerticalAlign) {
			os.println(indent + "  <textalign>" + align.name() + "</textalign>");
		}
		os.println(indent + "  <imagescaler>" + stampImageScaler + "</imagescaler>");
		os.println(indent + "  <imagecolouring>" + stampImageColouring.name() + "</imagecolouring>");
		os.println(indent + "  <pageborder>" + pageBorderStyle.name() + "</pageborder>");
		os.println(indent + "</" + XML_NODE_NAME + ">");
	}

	/**
	 * @param line
	 *            the stamp text line, 0 to 2
	 */
	public VerticalAlign getStampTextVerticalAlign(int line) {
		// A line outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return stampTextVerticalAlign[line];
	}

	public void setStampTextVerticalAlign(int line, VerticalAlign align) {
		stampTextVerticalAlign[line] = align;
	}

	/**
	 * @return the share of the stamp box that the image takes, in percent
	 */
	public int getStampImageScaler() {
		return stampImageScaler;
	}

	public void setStampImageScaler(int scaler) {
		stampImageScaler = scaler;
	}

	public ImageColouring getStampImageColouring() {
		return stampImageColouring;
	}

	public void setStampImageColouring(ImageColouring colouring) {
		stampImageColouring = colouring;
	}

	public BorderStyle getPageBorderStyle() {
		return pageBorderStyle;
	}

	public void setPageBorderStyle(BorderStyle style) {
		pageBorderStyle = style;
	}
}
