/*
 * Outline shape given as corner points in percent of the box, from 0 to 100. For box (10, 20, 80,
 * 100), point (50, 0) maps to (50, 20). Integer division truncates.
 */
package org.pelsalia;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

abstract class StampShapePolygon extends StampShape {
    private final Point[] points;

    protected StampShapePolygon(Point[] points) {
        this.points = points;
    }

    public void draw(Graphics2D g, Rectangle r) {
        Polygon p = new Polygon();
        for (Point pt : points) {
            p.addPoint(r.x + pt.x * r.width / 100, r.y + pt.y * r.height / 100);
        }
        g.setStroke(StampShape.shapeLine);
        g.drawPolygon(p);
    }
}
