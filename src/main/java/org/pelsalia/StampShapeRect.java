/*
 * Outline shape that draws the box edges with the shared thin stroke.
 */
package org.pelsalia;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class StampShapeRect extends StampShape {
    public void draw(Graphics2D g, Rectangle r) {
        g.setStroke(StampShape.shapeLine);
        g.drawRect(r.x, r.y, r.width, r.height);
    }
}
