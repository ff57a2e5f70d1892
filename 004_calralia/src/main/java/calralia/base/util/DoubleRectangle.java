/*
 * Lets code that needs fractional geometry pass a Rectangle around while still reading back the
 * exact double origin and size.
 */
package calralia.base.util;

import java.awt.Rectangle;

// A Rectangle that reports the frame it was given with double precision.
class DoubleRectangle extends Rectangle {

    double originX, originY, frameWidth, frameHeight;

    public DoubleRectangle(double x, double y, double w, double h) {
        // setFrame rounds outward, so x 0.5 with w 1 leaves the int x at 0 and width at 2, while
        // the double fields keep 0.5 and 1.
        super.setFrame(x, y, w, h);
        this.originX = x;
        this.originY = y;
        this.frameWidth = w;
        this.frameHeight = h;
    }

    public double getX() {
        return originX;
    }

    public double getY() {
        return originY;
    }

    public double getWidth() {
        return frameWidth;
    }

    public double getHeight() {
        return frameHeight;
    }
}
