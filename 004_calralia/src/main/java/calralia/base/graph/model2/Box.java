/*
 * Models a node's rectangle by its top-left corner and size, with helpers that work through the
 * center. Construction centers a 30 by 30 box on the given point, setSize resizes about the
 * current center, and unionWith grows a caller's rectangle to cover this box. Subclasses supply
 * duplicate so that copy can clone a concrete box.
 */
package calralia.base.graph.model2;

import java.awt.geom.Rectangle2D;

import calralia.base.layout.handler.Locatable;

public abstract class Box implements Locatable {

    private boolean hidden = false;

    protected double x;
    protected double y;
    protected double width;
    protected double height;

    /**
     * Example: center (0, 0) gives the top-left corner (-15, -15).
     */
    public Box(double x, double y) {
        width = 30;
        height = 30;
        this.x = x - width / 2d;
        this.y = y - height / 2d;
    }

    public Box(Box other) {
        this.hidden = other.hidden;
        this.width = other.width;
        this.height = other.height;
        this.x = other.x;
        this.y = other.y;
    }

    public Box copy() {
        return duplicate(this);
    }

    public abstract Box duplicate(Box g);

    public double getCenterX() {
        return this.x + this.width / 2d;
    }

    public double getCenterY() {
        return this.y + this.height / 2d;
    }

    public void setCenter(double x, double y) {
        this.x = x - this.width / 2d;
        this.y = y - this.height / 2d;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public void setSize(double width, double height) {
        // Shifts the corner by half the size change to keep the center fixed: width 30 to 50 gives
        // deltaW -10, moving x left by 10.
        double deltaW = (this.width - width) / 2d;
        double deltaH = (this.height - height) / 2d;
        x = x + deltaW;
        y = y + deltaH;
        this.width = width;
        this.height = height;
    }

    public void unionWith(Rectangle2D r) {

        double x0, x1, y0, y1;
        // A rectangle with width zero or less counts as empty, so it is replaced by this box's
        // frame instead of being merged.
        if (r.getWidth() <= 0) {
            x0 = x;
            x1 = x + width;
            y0 = y;
            y1 = y + height;
        } else {
            x0 = Math.min(x, r.getX());
            x1 = Math.max(x + width, r.getX() + r.getWidth());
            y0 = Math.min(y, r.getY());
            y1 = Math.max(y + height, r.getY() + r.getHeight());
        }

        r.setFrame(x0, y0, x1 - x0, y1 - y0);
    }
}
