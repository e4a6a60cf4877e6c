package org.pelsalia;

import java.awt.Point;

class StampShapeDiamond extends StampShapePolygon {
    /**
     * Corners at the middles of the four edges.
     */
    public StampShapeDiamond() {
        super(new Point[]{
                new Point(50, 0),
                new Point(100, 50),
                new Point(50, 100),
                new Point(0, 50)
        });
    }
}
