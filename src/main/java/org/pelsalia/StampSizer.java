/*
 * Steps a stamp through preset sizes in millimetres, ordered by width then height, and can swap
 * its orientation. Landscape sizes are turned upright before matching and turned back afterwards.
 * Each method returns true only when the size changed, and setSize records it for new stamps.
 */
package org.pelsalia;

import java.awt.Dimension;

public class StampSizer {

    private static final Dimension[] defaultSizes = {
            new Dimension(19, 24),
            new Dimension(21, 24),
            new Dimension(25, 35),
            new Dimension(29, 36),
            new Dimension(29, 41)
    };

    public static boolean incSize(StampPlace stamp) {
        if (stamp != null) {
            Dimension size = stamp.getSize();
            Dimension newSize = incSize(size);
            if (!size.equals(newSize)) {
                stamp.setSize(newSize);
                return true;
            }
        }
        return false;
    }

    public static boolean decSize(StampPlace stamp) {
        if (stamp != null) {
            Dimension size = stamp.getSize();
            Dimension newSize = decSize(size);
            if (!size.equals(newSize)) {
                stamp.setSize(newSize);
                return true;
            }
        }
        return false;
    }

    public static boolean rotateSize(StampPlace stamp) {
        if (stamp != null) {
            Dimension size = stamp.getSize();
            Dimension newSize = new Dimension(size.height, size.width);
            // A square stays the same, so this returns false.
            if (!size.equals(newSize)) {
                stamp.setSize(newSize);
                return true;
            }
        }
        return false;
    }

    private static Dimension incSize(Dimension size) {
        int i;
        Dimension sizeCpy;

        if (size.height < size.width) {
            sizeCpy = new Dimension(size.height, size.width);
        } else {
            sizeCpy = size.getSize();
        }

        for (i = 0; i < defaultSizes.length; i++) {
            Dimension s = defaultSizes[i];
            // Stops at the first preset larger in width-then-height order. 25 by 35 gives 29 by
            // 36, and landscape 35 by 25 gives 36 by 29.
            if ((s.width == sizeCpy.width && s.height > sizeCpy.height) || s.width > sizeCpy.width)
                break;
        }

        // No larger preset leaves the size unchanged, for example 29 by 41, so the public method
        // returns false.
        if (i != defaultSizes.length)
            sizeCpy = defaultSizes[i].getSize();

        if (size.height < size.width) {
            sizeCpy = new Dimension(sizeCpy.height, sizeCpy.width);
        }

        return sizeCpy;
    }

    private static Dimension decSize(Dimension size) {
        int i;
        Dimension sizeCpy;

        if (size.height < size.width) {
            sizeCpy = new Dimension(size.height, size.width);
        } else {
            sizeCpy = size.getSize();
        }

        for (i = defaultSizes.length - 1; i >= 0; i--) {
            Dimension s = defaultSizes[i];
            // Takes the last preset smaller in width-then-height order. 25 by 35 gives 21 by 24,
            // and 19 by 24 stays unchanged.
            if ((s.width == sizeCpy.width && s.height < sizeCpy.height) || s.width < sizeCpy.width)
                break;
        }

        if (i >= 0)
            sizeCpy = defaultSizes[i].getSize();

        if (size.height < size.width) {
            sizeCpy = new Dimension(sizeCpy.height, sizeCpy.width);
        }

        return sizeCpy;
    }
}
