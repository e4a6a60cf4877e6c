/*
 * Holds one stamp slot: a box sized in millimetres with an outline shape, an optional image and
 * text lines. It reads and writes XML, draws itself, and exposes seven editable properties. print
 * places each text above, inside or below the box by the style's alignment for that index. All
 * instances share the static lastSizeSetting and lastTexts, which seed each stamp built with no
 * arguments.
 */
package org.pelsalia;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.PrintStream;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.pelsalia.property.PropertyInfo;
import org.pelsalia.property.PropertyInfoImage;
import org.pelsalia.property.PropertyInfoInteger;
import org.pelsalia.property.PropertyInfoString;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StampPlace extends StampPrintable {
	public static final String XML_NODE_NAME = "stamp";

	/**
	 * Overwritten when any stamp is resized, rotated or copied, so the next new stamp takes that
	 * size.
	 */
	private static Dimension lastSizeSetting = new Dimension(25, 35);
	/**
	 * setText stores its new text at the same index, so new stamps start with the texts last
	 * entered at each position.
	 */
	private static StampPlaceText[] lastTexts = new StampPlaceText[] { new StampPlaceText("price"),
			new StampPlaceText("color"), new StampPlaceText("") };

	private static final int xspace = 5, yspace = 5, textSpacing = 1;

	private static final float lineWeight = 0.5f;
	/**
	 * Points per millimetre: 72 points per 25.4 mm inch, about 2.835, so 25 mm gives about 70.9
	 * points.
	 */
	private static final float MM_TO_POINTS = 72f * 1 / 25.4f;

	/**
	 * These defaults survive only when an XML stamp lacks xsize or ysize.
	 */
	private int xsize = 28;
	private int ysize = 40;
	private String shape = "rect";
	private String imageName = null;

	/**
	 * Order must match the index switches in getPropertyValue and setPropertyValue: 0 width, 1
	 * height, 2 to 4 texts, 5 shape, 6 image.
	 */
	private static final PropertyInfo[] properties = {
			new PropertyInfoInteger("Stamp width (mm)", null),
			new PropertyInfoInteger("Stamp heigh (mm)", null),
			new PropertyInfoString("Text1", null),
			new PropertyInfoString("Text2", null),
			new PropertyInfoString("Text3", null),
			new PropertyInfoString("Shape", StampShape.getShapeNameArray()),
			new PropertyInfoImage("Image file") };

	public StampPlace() {
		xsize = lastSizeSetting.width;
		ysize = lastSizeSetting.height;
		// Deep copies so this stamp never shares text objects with the templates.
		for (StampPlaceText t : lastTexts) {
			parts.add(t.deepCopy());
		}
	}

	/**
	 * Elements are matched by name and unknown ones are ignored. Each text element appends a part
	 * in document order, and non-numeric size content makes parseInt throw NumberFormatException.
	 */
	public StampPlace(Node xmlStamp) {
		NodeList subNodes = xmlStamp.getChildNodes();
		for (int i = 0; i < subNodes.getLength(); i++) {
			Node sub = subNodes.item(i);
			if (sub.getNodeName().compareTo(StampPlaceText.XML_NODE_NAME) == 0)
				parts.add(new StampPlaceText(sub));
			if (sub.getNodeName().compareTo("xsize") == 0)
				xsize = Integer.parseInt(sub.getTextContent());
			if (sub.getNodeName().compareTo("ysize") == 0)
				ysize = Integer.parseInt(sub.getTextContent());
			if (sub.getNodeName().compareTo("shape") == 0)
				shape = sub.getTextContent();
			if (sub.getNodeName().compareTo("image") == 0)
				imageName = sub.getTextContent();
		}
	}

	public StampPlace(StampPlace other) {
		super(other);
		xsize = other.xsize;
		ysize = other.ysize;
		shape = other.shape;
		imageName = other.imageName;
		// Copying also records the copied size for the next new stamp.
		lastSizeSetting.setSize(other.xsize, other.ysize);
	}

	public StampPrintable deepCopy() {
		return new StampPlace(this);
	}

	/**
	 * Writes texts as text elements so the Node constructor can read the stamp back. The image
	 * element appears only when an image is set.
	 */
	public void toXml(PrintStream os, String indentStr) {
		String indent = indentStr + "  ";
		os.println(indent + "<" + XML_NODE_NAME + ">");
		os.println(indent + "  <xsize>" + xsize + "</xsize>");
		os.println(indent + "  <ysize>" + ysize + "</ysize>");
		os.println(indent + "  <shape>" + Misc.convertToXmlString(shape) + "</shape>");
		if (imageName != null) {
			os.println(indent + "  <image>" + Misc.convertToXmlString(imageName) + "</image>");
		}
		for (StampPrintable part : parts) {
			part.toXml(os, indent);
		}
		os.println(indent + "</" + XML_NODE_NAME + ">");
	}

	/**
	 * Draws the selection frame, then the texts, the image, and last the outline shape so it lies
	 * on top.
	 */
	public void print(Graphics g, DocStyle style, StampPrintable selectedPrintable, Rectangle r) {
		printRect(g, selectedPrintable, r);
		int yTopTexts = getTopTextsHeight(style);

		Rectangle rBox = new Rectangle(r.x, r.y + yTopTexts, getStampBoxWidth(), getStampBoxHeight());

		printParts(g, style, selectedPrintable, r);

		if (imageName != null) {
			ImageCache imageCache = ImageCache.getInstance();
			BufferedImage img = null;
			switch (style.getStampImageColouring()) {
				case GRAYSCALE:
					img = imageCache.getGrayscaleImage(imageName);
					break;
				case COLOR:
					img = imageCache.getColorImage(imageName);
					break;
				default:
					break;
			}

			if (img != null) {
				// The image area is the millimetre size in points, inset xspace across and 1 plus
				// yspace down inside the box.
				Rectangle rImage = new Rectangle(rBox.x + xspace, rBox.y + 1 + (int) lineWeight + yspace,
						(int) (xsize * MM_TO_POINTS), (int) (ysize * MM_TO_POINTS));

				// With scaler 80 and a 70 point area, scale is 20: the image starts 7 points in
				// and is 56 wide, centred. The whole source image is stretched to fit.
				int scale = 100 - style.getStampImageScaler();
				Rectangle rImage2 = new Rectangle(
						rImage.x + (rImage.width * scale / 2 / 100),
						rImage.y + (rImage.height * scale / 2 / 100),
						rImage.width - (rImage.width * scale / 100),
						rImage.height - (rImage.height * scale / 100));
				g.drawImage(img,
						rImage2.x, rImage2.y, rImage2.x + rImage2.width, rImage2.y + rImage2.height,
						0, 0, img.getWidth(), img.getHeight(),
						null);
			}
		}

		if (shape != null) {
			StampShape s = StampShape.getShape(shape);
			if (s != null) {
				s.draw((Graphics2D) g, rBox);
			} else
				System.out.println("invalid shape: '" + shape + "'");
		} else
			System.out.println("null shape");
	}

	/**
	 * Returns the stamp itself, so a click inside never selects one of its texts on its own.
	 */
	public StampPrintable checkPoint(Rectangle r, int x, int y, DocStyle style) {
		if (r.contains(x, y))
			return this;
		return null;
	}

	/**
	 * Places are relative to r's origin, and printParts offsets them. Top texts share the row at y
	 * 0 and bottom texts share the row below the box. Centre texts stack inside the box.
	 */
	protected Rectangle[] getPartPlaces(Rectangle r, DocStyle style) {
		int np = parts.size();
		Rectangle[] partPlaces = new Rectangle[np];
		int yTopTexts = getTopTextsHeight(style);

		int hCenterTexts = getCenterTextsHeight(style) + (np - 1) * textSpacing;
		int hStampBox = getStampBoxHeight();

		// Centres the stack in the box. Three 10 point centre texts take 32 points with spacing,
		// so in a 110 point box with no top row, y = (int)(0.25 + 5 + 39) = 44.
		int y = (int) (yTopTexts + lineWeight / 2 + yspace + (hStampBox - hCenterTexts) / 2);
		for (int i = 0; i < np; i++) {
			StampPrintable part = parts.elementAt(i);
			int ph = part.getHeight(style);

			switch (style.getStampTextVerticalAlign(i)) {
				case TOP:
					partPlaces[i] = new Rectangle(0, 0, (int) (xsize * MM_TO_POINTS + 2 * xspace), ph);
					break;
				case CENTER:
					partPlaces[i] = new Rectangle(xspace, y, (int) (xsize * MM_TO_POINTS), ph);
					y += part.getHeight(style) + textSpacing;
					break;
				case BOTTOM:
					partPlaces[i] = new Rectangle(0, yTopTexts + hStampBox,
							(int) (xsize * MM_TO_POINTS + 2 * xspace), ph);
					break;
			}
		}

		return partPlaces;
	}

	/**
	 * Centre texts sum their heights because they stack; top and bottom texts take the tallest
	 * because they share one row. Gives 0 when no text has the alignment.
	 */
	private int getTextsHeight(DocStyle style, DocStyle.VerticalAlign align, boolean stackUp) {
		int h = 0;
		for (int i = 0; i < parts.size(); i++) {
			DocStyle.VerticalAlign a = style.getStampTextVerticalAlign(i);
			if (a == align) {
				if (stackUp)
					h += parts.elementAt(i).getHeight(style);
				else
					h = Math.max(h, parts.elementAt(i).getHeight(style));
			}
		}
		return h;
	}

	private int getTopTextsHeight(DocStyle style) {
		return getTextsHeight(style, DocStyle.VerticalAlign.TOP, false);
	}

	private int getBottomTextsHeight(DocStyle style) {
		return getTextsHeight(style, DocStyle.VerticalAlign.BOTTOM, false);
	}

	private int getCenterTextsHeight(DocStyle style) {
		return getTextsHeight(style, DocStyle.VerticalAlign.CENTER, true);
	}

	/**
	 * For 25 by 35 mm the box is (int)(99.2 + 1 + 10) = 110 high and (int)(70.9 + 12) = 82 wide.
	 */
	private int getStampBoxHeight() {
		return (int) (ysize * MM_TO_POINTS + 2 * lineWeight + 2 * yspace);
	}

	private int getStampBoxWidth() {
		return (int) (xsize * MM_TO_POINTS + (2 * lineWeight + 2 * xspace + 1));
	}

	protected int getHeight(DocStyle style) {
		return getStampBoxHeight() + getTopTextsHeight(style) + getBottomTextsHeight(style);
	}

	protected int getWidth(DocStyle docStyle) {
		return getStampBoxWidth();
	}

	/**
	 * A leaf node: the texts do not appear as tree children.
	 */
	public DefaultMutableTreeNode buildTreeNode() {
		return new DefaultMutableTreeNode(this);
	}

	public String toString() {
		return "Stamp: " + getTextSring();
	}

	public void setSize(Dimension d) {
		xsize = d.width;
		ysize = d.height;
		lastSizeSetting.setSize(d);
	}

	public Dimension getSize() {
		return new Dimension(xsize, ysize);
	}

	public void setShape(String s) {
		shape = s;
	}

	public String getShape() {
		return shape;
	}

	public void rotate() {
		int aux = ysize;
		ysize = xsize;
		xsize = aux;
		lastSizeSetting.setSize(xsize, ysize);
	}

	/**
	 * Every part must be a StampPlaceText or the cast throws.
	 */
	private String getTextSring() {
		StringBuffer ret = new StringBuffer();
		for (StampPrintable p : parts) {
			ret.append(((StampPlaceText) p).getText() + " ");
		}

		return ret.toString();
	}

	/**
	 * i must be 0 to 2, since lastTexts holds three entries and the part must already exist.
	 */
	public void setText(int i, String text) {
		StampPlaceText sp = new StampPlaceText(text);
		parts.setElementAt(sp, i);
		lastTexts[i] = sp;
	}

	public String getText(int i) {
		return ((StampPlaceText) parts.elementAt(i)).getText();
	}

	//implementation for PropertiesInterface
	public int getPropertyCount() {
		return properties.length;
	}

	public PropertyInfo getPropertyInfo(int index) {
		return properties[index];
	}

	public Object getPropertyValue(int index) {
		switch (index) {
			case 0:
				return new Integer(xsize);
			case 1:
				return new Integer(ysize);
			case 2:
				return getText(0);
			case 3:
				return getText(1);
			case 4:
				return getText(2);
			case 5:
				return shape;
			case 6:
				return imageName;
			default:
				return null;
		}
	}

	/**
	 * A wrong-typed or null value throws inside the try and shows an error dialog. Size set here,
	 * unlike setSize, is not recorded for new stamps.
	 */
	public void setPropertyValue(int index, Object value) {
		try {
			switch (index) {
				case 0:
					xsize = ((Integer) value).intValue();
					break;
				case 1:
					ysize = ((Integer) value).intValue();
					break;
				case 2:
				case 3:
				case 4:
					setText(index - 2, (String) value);
					break;
				case 5:
					shape = (String) value;
					break;
				case 6:
					imageName = (String) value;
				default:
					break;
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, "Invalid property value!", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
