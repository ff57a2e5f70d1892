/*
 * A Rectangle that also carries layout extras: an anchor point, an index, an offset, a Shape and a
 * double angle. The constructor copies the given rectangle's position and size through the
 * Rectangle copy constructor. Each extra is a plain getter and setter pair with no checks, so
 * anchor and shape stay null and the numbers stay zero until a caller sets them.
 */
package calralia.base.geometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

public class AnchoredBounds extends Rectangle
{
    private Point anchor = null; 
    private int index = 0; 
    private int offset = 0;
    private Shape shape = null;
    private double angle = 0.0D;

    public AnchoredBounds(Rectangle rectangle)
    {
        super(rectangle);
    }

    public double getAngle() {
        return this.angle;
    }

    public void setAngle(double angle)
    {
        this.angle = angle;
    }

    public Shape getShape() {
        return this.shape;
    }

    public void setShape(Shape shape)
    {
        this.shape = shape;
    }

    public Point getAnchor() {
        return this.anchor;
    }

    public void setAnchor(Point anchor)
    {
        this.anchor = anchor;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }
}
