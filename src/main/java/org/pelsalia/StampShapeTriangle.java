/*
 * Triangle in percent of the box: apex at top centre, base along the bottom edge.
 */
package org.pelsalia;

import java.awt.Point;

class StampShapeTriangle extends StampShapePolygon {
    public StampShapeTriangle() {
        super(new Point[]{
                new Point(100, 100),
                new Point(0, 100),
                new Point(50, 0)
        });
    }
}
