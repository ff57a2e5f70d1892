/*
 * A Shape for a parallelogram whose top edge runs width pixels from the origin and whose bottom
 * edge is shifted by a slant derived from the angle. The constructor computes the four vertices
 * and builds a closed GeneralPath from them once. Every Shape method delegates to that path, so
 * hit testing, bounds and drawing all follow the same outline. Changing origin afterwards does not
 * reshape the path.
 */
package calralia.base.geometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ParallelogramShape
    implements Shape
{
    protected Point origin = null;

    protected int width = 0;
    protected int height = 0;
    protected Shape path = null;
    /**
     * The angle is in degrees; at 90 the shift rounds to 0 and the shape is a rectangle.
     */
    protected int angle = 45;
    protected Point[] vertices = new Point[4];

    public ParallelogramShape(int x, int y, int width, int height, int angle)
    {
        this(new Point(x, y), width, height, angle);
    }

    public ParallelogramShape(Point origin, int width, int height, int angle) {
        this.origin = origin;
        this.width = width;
        this.height = height;
        this.angle = angle;

        // Clamping to 0 through 180 affects only the stored field that getAngle reports; the shift
        // computation reads the angle argument.
        this.angle = (this.angle > 180 ? 180 : this.angle);
        this.angle = (this.angle < 0 ? 0 : this.angle);

        // horizontal shift of the bottom edge for the given slant angle
        int shift = (int)(height / Math.tan(Math.toRadians(angle)));

        // Example: height 30 and angle 45 give tan 1 and shift 30, so origin (0, 0) and width 100
        // yield vertices (0, 0), (100, 0), (70, 30) and (-30, 30). Angles above 90 have a negative
        // tangent, so the bottom edge shifts right instead. vertices[0] is the caller's own origin
        // object, while the path copies coordinates and stays fixed.
        this.vertices[0] = origin;
        this.vertices[1] = new Point(origin.x + width, origin.y);
        this.vertices[2] = new Point(origin.x + width - shift, origin.y + height);
        this.vertices[3] = new Point(origin.x - shift, origin.y + height);

        // The vertices are joined clockwise in screen space: top-left, top-right, bottom-right,
        // then bottom-left.
        GeneralPath generalPath = new GeneralPath();

        generalPath.moveTo(this.vertices[0].x, this.vertices[0].y);
        generalPath.lineTo(this.vertices[1].x, this.vertices[1].y);
        generalPath.lineTo(this.vertices[2].x, this.vertices[2].y);
        generalPath.lineTo(this.vertices[3].x, this.vertices[3].y);
        generalPath.closePath();

        this.path = generalPath;
    }

    public Point getOrigin()
    {
        return this.origin;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getAngle() {
        return this.angle;
    }

    /**
     * All containment and intersection queries use the path's own rules rather than the vertices
     * array.
     */
    public boolean contains(double x, double y)
    {
        return this.path.contains(x, y);
    }

    public boolean contains(double x, double y, double w, double h)
    {
        return this.path.contains(x, y, w, h);
    }

    public boolean intersects(double x, double y, double w, double h)
    {
        return this.path.intersects(x, y, w, h);
    }

    public Rectangle getBounds()
    {
        return this.path.getBounds();
    }

    public boolean contains(Point2D point)
    {
        return this.path.contains(point);
    }

    public Rectangle2D getBounds2D()
    {
        return this.path.getBounds2D();
    }

    public boolean contains(Rectangle2D rectangle)
    {
        return this.path.contains(rectangle);
    }

    public boolean intersects(Rectangle2D rectangle)
    {
        return this.path.intersects(rectangle);
    }

    public PathIterator getPathIterator(AffineTransform transform)
    {
        return this.path.getPathIterator(transform);
    }

    public PathIterator getPathIterator(AffineTransform transform, double flatness)
    {
        return this.path.getPathIterator(transform, flatness);
    }
}
