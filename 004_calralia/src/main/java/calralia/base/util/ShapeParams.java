/*
 * Plain mutable holder: scale starts 0, enabled false, anchor null.
 */
package calralia.base.util;

import java.awt.geom.Point2D;

class ShapeParams {

    public double scale = 0;
    public boolean enabled = false;
    public Point2D.Double anchor = null;
    
}
