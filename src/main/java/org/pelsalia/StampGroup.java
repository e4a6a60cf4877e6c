package org.pelsalia;

import java.awt.Font;

import org.w3c.dom.Node;

/**
 * A titled group of stamp lines: the title on top, the lines stacked below it.
 */
public class StampGroup extends StampTitledPrintable {
	public static final String XML_NODE_NAME = "group";

	public StampGroup() {
		this("");
	}

	public StampGroup(String titleText) {
		super(XML_NODE_NAME, titleText, Font.BOLD, 10);
	}

	/**
	 * Reads the title and the lines in document order.
	 */
	public StampGroup(Node xmlGroup) {
		this("");
		readXml(xmlGroup);
	}

	public StampGroup(StampGroup other) {
		super(other);
	}

	public StampPrintable deepCopy() {
		return new StampGroup(this);
	}

	protected void readPart(Node sub) {
		if (sub.getNodeName().compareTo(StampLine.XML_NODE_NAME) == 0)
			parts.add(new StampLine(sub));
	}

	public String toString() {
		return "Group: " + getTitleString();
	}
}
