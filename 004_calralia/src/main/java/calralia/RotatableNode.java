/*
 * Node that keeps an angle in degrees and a zoom factor, each firing a property change when set,
 * and applies them around the center of its plain bounds. getBounds reports the box around that
 * turned, scaled outline, while getCenterLocation stays at the untransformed center, which is also
 * the pivot.
 */
package calralia;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * A node drawn turned by an angle, in degrees, and scaled by a zoom around its center.
 */
public class RotatableNode extends Node {

    private double angle = 0;
    private double zoom = 1;

    public RotatableNode() {
        super();
    }

    public RotatableNode(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "RotatableNodeUI";
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        double old = this.angle;
        this.angle = angle;
        firePropertyChange("angle", old, angle);
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        double old = this.zoom;
        this.zoom = zoom;
        firePropertyChange("zoom", old, zoom);
    }

    /**
     * The bounds of the image, turned and scaled around their center.
     */
    public Shape getRotatableShape() {
        // Uses the inherited bounds, since this class's getBounds calls this method and would
        // recurse.
        Rectangle bounds = super.getBounds();
        Point center = new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
        AffineTransform at = new AffineTransform();
        // Translate, rotate, scale, then translate back turns and scales about the center: bounds
        // (0,0,100,50) with angle 0 and zoom 2 give center (50,25) and a box of (-50,-25,200,100).
        at.translate(center.x, center.y);
        at.rotate(Math.toRadians(angle));
        at.scale(zoom, zoom);
        at.translate(-center.x, -center.y);
        return at.createTransformedShape(bounds);
    }

    public Rectangle getBounds() {
        return getRotatableShape().getBounds();
    }

    public Point getCenterLocation() {
        Rectangle bounds = super.getBounds();
        return new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
    }
}
