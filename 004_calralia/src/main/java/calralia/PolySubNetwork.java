/*
 * Keeps a sub network's whole geometry in one GeneralPath, so bounds, location, width and height
 * are worked out from the path's bounding box on each call rather than stored apart. Moving
 * translates the path in place and fires a "location" change, and the outline width, 3D and fill
 * flags are read by key through GroupUtil.
 */
package calralia;

import calralia.base.util.GroupUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * A sub network drawn as a polygon.
 */
public class PolySubNetwork extends SubNetwork {

    /**
     * The no-argument and id constructors keep this empty path; the path constructor and setShape
     * put the caller's own path object here.
     */
    private GeneralPath path = new GeneralPath();

    public PolySubNetwork() {
        super();
    }

    public PolySubNetwork(Object id) {
        super(id);
    }

    public PolySubNetwork(GeneralPath path) {
        super();
        this.path = path;
    }

    public String getUIClassID() {
        return "PolySubNetworkUI";
    }

    public Shape getShape() {
        return path;
    }

    public void setShape(GeneralPath path) {
        GeneralPath old = this.path;
        this.path = path;
        firePropertyChange("shape", old, path);
    }

    public Rectangle getBounds() {
        return path.getBounds();
    }

    public Point getLocation() {
        Rectangle r = path.getBounds();
        return new Point(r.x, r.y);
    }

    public int getWidth() {
        return getBounds().width;
    }

    public int getHeight() {
        return getBounds().height;
    }

    /**
     * Moves the polygon so that its bounds start at the new location.
     */
    public void setLocation(int x, int y) {
        Point old = getLocation();
        // A move to the same corner returns early, so no event fires.
        if (old.x == x && old.y == y) {
            return;
        }
        // Example: bounds at (10,20) and setLocation(15,20) translate the path by (5,0).
        path.transform(AffineTransform.getTranslateInstance(x - old.x, y - old.y));
        firePropertyChange("location", old, new Point(x, y));
    }

    public int getPolyOutlineWidth() {
        return GroupUtil.getInt(this, "poly.outline.width");
    }

    public boolean isPoly3D() {
        return GroupUtil.getBoolean(this, "poly.3d");
    }

    public boolean isPolyFill() {
        return GroupUtil.getBoolean(this, "poly.fill");
    }
}
