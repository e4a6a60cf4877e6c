/*
 * Outline shape that draws an oval inscribed in the box with the shared thin stroke.
 */
package org.pelsalia;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class StampShapeOval extends StampShape {
    public void draw(Graphics2D g, Rectangle r) {
        g.setStroke(StampShape.shapeLine);
        g.drawOval(r.x, r.y, r.width, r.height);
    }
}
