/*
 * Base of a composite tree of printable items. Each node owns its children in parts, and
 * subclasses report child positions through getPartPlaces. Drawing, hit testing, path search, XML
 * output and tree building recurse through parts.
 */
package org.pelsalia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.pelsalia.property.PropertiesInterface;
import org.pelsalia.property.PropertyInfo;

public abstract class StampPrintable implements PropertiesInterface {
	/**
	 * Child order is significant: getPartPlaces results and path indexes refer to positions here.
	 */
	protected final Vector<StampPrintable> parts = new Vector<>();
	private static final BasicStroke selectionBoxLine = new BasicStroke(3f);
	private static final Color selectionBoxColor = new Color(255, 0, 0);

	public StampPrintable() {
	}

	/**
	 * Children are deep copied, so the copy shares no nodes with other.
	 */
	public StampPrintable(StampPrintable other) {
		for (StampPrintable p : other.parts) {
			parts.add(p.deepCopy());
		}
	}

	public abstract void print(Graphics g, DocStyle style, StampPrintable selectedPrintable, Rectangle r);

	/**
	 * Converts each relative place into absolute coordinates before the child draws.
	 */
	public void printParts(Graphics g, DocStyle style, StampPrintable selectedPrintable, Rectangle r) {
		Rectangle partPlaces[] = getPartPlaces(r, style);
		for (int i = 0; i < partPlaces.length; i++) {
			Rectangle rPart = partPlaces[i];
			Rectangle rPartAbsolute = new Rectangle(r.x + rPart.x, r.y + rPart.y, rPart.width, rPart.height);
			parts.elementAt(i).print(g, style, selectedPrintable, rPartAbsolute);
		}
	}

	/**
	 * Descends into the first child whose place holds the point, in that child's own coordinates
	 * with origin at its place. Returns this inside r but outside every child, and null outside r.
	 */
	public StampPrintable checkPoint(Rectangle r, int x, int y, DocStyle style) {
		if (r.contains(x, y)) {
			Rectangle[] partPlaces = getPartPlaces(r, style);
			for (int i = 0; i < partPlaces.length; i++) {
				if (partPlaces[i].contains(x, y)) {
					int rx = x - partPlaces[i].x;
					int ry = y - partPlaces[i].y;
					partPlaces[i].x = 0;
					partPlaces[i].y = 0;
					return parts.elementAt(i).checkPoint(partPlaces[i], rx, ry, style);
				}
			}
			return this;
		}
		return null;
	}

	protected abstract Rectangle[] getPartPlaces(Rectangle r, DocStyle style);

	/**
	 * Depth first: each level adds the child index it descended through, and an empty path means
	 * sp is this node. Returns null when sp is not in the subtree.
	 */
	public DocTreePath findObjectPath(StampPrintable sp) {
		if (sp == this)
			return new DocTreePath();

		for (int i = 0; i < parts.size(); i++) {
			StampPrintable part = parts.elementAt(i);
			DocTreePath p = part.findObjectPath(sp);
			if (p != null) {
				p.addParent(i);
				return p;
			}
		}
		return null;
	}

	public abstract void toXml(PrintStream os, String indentStr);

	public abstract StampPrintable deepCopy();

	/**
	 * A null before appends. A before that is not a child gives index -1, and insertElementAt
	 * throws.
	 */
	public int insertChild(StampPrintable child, StampPrintable before) {
		int ind;
		if (before == null)
			ind = parts.size();
		else
			ind = parts.indexOf(before);

		parts.insertElementAt(child, ind);
		return ind;
	}

	public int deleteChild(StampPrintable child) {
		int ind = parts.indexOf(child);
		parts.remove(ind);
		return ind;
	}

	protected int getHeight(DocStyle style) {
		return 0;
	}

	protected int getWidth(DocStyle docStyle) {
		return 0;
	}

	public void add(StampPrintable printable) {
		parts.add(printable);
	}

	/**
	 * Draws a 3 point red frame only when this is the selected item, then restores the previous
	 * colour.
	 */
	void printRect(Graphics g, StampPrintable selectedPrintable, Rectangle r) {
		if (selectedPrintable == this) {
			Graphics2D g2 = (Graphics2D) g;
			Color color = g2.getColor();
			g2.setColor(selectionBoxColor);
			g2.setStroke(selectionBoxLine);
			g2.drawRect(r.x, r.y, r.width, r.height);
			g2.setColor(color);
		}
	}

	//implementation for PropertiesInterface
	public int getPropertyCount() {
		return 0;
	}

	public PropertyInfo getPropertyInfo(int index) {
		return null;
	}

	public Object getPropertyValue(int index) {
		return null;
	}

	public void setPropertyValue(int index, Object value) {
	}

	//implementation of tree node build
	public DefaultMutableTreeNode buildTreeNode() {
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(this);
		Iterator<StampPrintable> iter = parts.iterator();
		while (iter.hasNext()) {
			StampPrintable sp = iter.next();
			treeNode.add(sp.buildTreeNode());
		}

		return treeNode;
	}
}
