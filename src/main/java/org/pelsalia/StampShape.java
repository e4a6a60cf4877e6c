/*
 * Registry of outline shapes keyed by name, built on first use. The TreeMap keeps names sorted, so
 * the cached name array lists diamond, oval, rect, triangle.
 */
package org.pelsalia;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Set;
import java.util.TreeMap;

public abstract class StampShape {
    private static TreeMap<String, StampShape> shapes = null;
    private static String[] shapeNameArray = null;

    private static final float lineWeight = 0.5f;
    protected static final BasicStroke shapeLine = new BasicStroke(lineWeight);

    public static StampShape getShape(String name) {
        if (shapes == null) {
            initShapes();
        }

        // Gives null for an unknown name.
        return shapes.get(name);
    }

    private static void initShapes() {
        shapes = new TreeMap<>();

        shapes.put("rect", new StampShapeRect());
        shapes.put("oval", new StampShapeOval());
        shapes.put("triangle", new StampShapeTriangle());
        shapes.put("diamond", new StampShapeDiamond());
    }

    public static Set<String> getShapeNames() {
        if (shapes == null) {
            initShapes();
        }
        return shapes.keySet();
    }

    public static String[] getShapeNameArray() {
        // Built once from the sorted key set and then reused.
        if (shapeNameArray == null) {
            Set<String> shapeNames = getShapeNames();
            shapeNameArray = new String[shapeNames.size()];
            shapeNames.toArray(shapeNameArray);
        }
        return shapeNameArray;
    }

    public abstract void draw(Graphics2D g, Rectangle r);
}
