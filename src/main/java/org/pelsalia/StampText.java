/*
 * Single line of text in a fixed Helvetica font with a margin. It writes itself as one XML text
 * element and draws centred horizontally near the bottom of its rectangle. Height comes from font
 * size and margin, not from measuring the text.
 */
package org.pelsalia;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.PrintStream;

import org.w3c.dom.Node;

public abstract class StampText extends StampPrintable {
	public static final String XML_NODE_NAME = "text";

	private String text;
	private final Font font;
	private final String fontName = "Helvetica";
	private final int fontStyle;
	private final int fontSize;

	private final int margin;

	public StampText(String text, int fontStyle, int fontSize, int margin) {
		this.fontStyle = fontStyle;
		this.fontSize = fontSize;
		this.text = text;
		this.margin = margin;
		// The font is built once here; setText changes only the string.
		font = new Font(fontName, fontStyle, fontSize);
	}

	public StampText(Node xmlText, int fontStyle, int fontSize, int margin) {
		this(xmlText.getTextContent(), fontStyle, fontSize, margin);
	}

	public StampText(StampText other) {
		this(other.text, other.fontStyle, other.fontSize, other.margin);
	}

	public abstract StampPrintable deepCopy();

	public void toXml(PrintStream os, String indentStr) {
		os.println(indentStr + "  <" + XML_NODE_NAME + ">" + Misc.convertToXmlString(text) + "</" + XML_NODE_NAME + ">");
	}

	public void print(Graphics g, DocStyle style, StampPrintable selectedPrintable, Rectangle r) {
		printRect(g, selectedPrintable, r);
		g.setFont(font);
		FontMetrics metrics = g.getFontMetrics(font);

		int width = metrics.stringWidth(text);
		int bellow = metrics.getMaxDescent();
		// The text is centred horizontally, and the baseline sits the font's maximum descent, the
		// margin and 1 point above the rectangle's bottom.
		int x = r.x + r.width / 2 - width / 2;
		int y = r.y + r.height - margin - bellow - 1;

		g.drawString(text, x, y);
	}

	protected Rectangle[] getPartPlaces(Rectangle r, DocStyle style) {
		return null;
	}

	protected int getHeight(DocStyle style) {
		// Size 7 with margin 0 gives 10; size 12 with margin 5 gives (int)(18 + 10) = 28.
		return (int) (1.5 * fontSize + 2 * margin);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
