/*
 * Static plane-geometry helpers for drawing code: angles from atan2, point-to-segment distance
 * tests, whole-pixel rectangles from two corners, the side a line between two rectangles leaves
 * by, ellipse edge points and an ellipse enclosing points, a chamfered octagon, and linear
 * searches for an array index or a sorted insertion slot. Several public methods only forward
 * their arguments to another method, so the real work sits in toRectangle, side,
 * getEllipseIntersection, enclosingEllipse and sortedIndex. No state is kept, and each result
 * depends only on the arguments.
 */
package calralia.base.util;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Comparator;
import java.util.List;

import calralia.Element;

/**
 * Plane geometry for the views: distances, angles, rectangles from points, hit tests near lines,
 * edge points of ellipses, and sorted positions.
 */
public class PointMath {

    /**
     * No instances are made; every member is static.
     */
    private PointMath() {
    }

    public static double distance(Point2D p1, Point2D p2) {
        return p1.distance(p2);
    }

    /**
     * The angle, in radians, of the line from the first point to the second.
     */
    public static double getAngle(Point p1, Point p2) {
        // A second point with larger y gives a positive angle: (0,0) to (0,10) gives π/2, (0,0) to
        // (-10,0) gives π; results lie in -π..π.
        return Math.atan2(p2.y - p1.y, p2.x - p1.x);
    }

    public static double getAngleBetween(Point p1, Point p2) {
        return getAngle(p1, p2);
    }

    public static double angle(double x1, double y1, double x2, double y2) {
        // The same formula on raw coordinates; the first pair is the start and the second the end,
        // so swapping them adds or subtracts π.
        return Math.atan2(y2 - y1, x2 - x1);
    }

    public static boolean isNearSegment(double x, double y, double x1, double y1, double x2, double y2, int tolerance) {
        // ptSegDist measures to the nearest point of the finite segment, so a point beyond an end
        // is measured to that end point; the test is inclusive, so a distance of exactly 3 with
        // tolerance 3 counts as near.
        return Line2D.ptSegDist(x1, y1, x2, y2, x, y) <= tolerance;
    }

    public static boolean isNearLine(int x, int y, int x1, int y1, int x2, int y2, int tolerance) {
        // Forwards to the segment test, so the distance is to the segment between the two ends,
        // not to the endless line through them.
        return isNearSegment(x, y, x1, y1, x2, y2, tolerance);
    }

    // ---- rectangles ----

    /**
     * The rectangle between two corners, in whole pixels.
     */
    public static Rectangle toRectangle(double x1, double y1, double x2, double y2) {
        // Min and max make the corner order irrelevant and keep width and height non-negative;
        // each end is rounded before subtracting, so corners (1.4, 0) and (3.6, 2) give x 1, right
        // 4, width 3, not the rounded span 2.2.
        int x = (int) Math.round(Math.min(x1, x2));
        int y = (int) Math.round(Math.min(y1, y2));
        return new Rectangle(x, y, (int) Math.round(Math.max(x1, x2)) - x, (int) Math.round(Math.max(y1, y2)) - y);
    }

    public static Rectangle createRectangle(double x1, double y1, double x2, double y2) {
        return toRectangle(x1, y1, x2, y2);
    }

    public static Rectangle createRectangle(Point p1, Point p2) {
        // Integer coordinates round to themselves, so this is an exact corner-to-corner rectangle.
        return toRectangle(p1.x, p1.y, p2.x, p2.y);
    }

    public static Rectangle getBounds(Point p1, Point p2) {
        return createRectangle(p1, p2);
    }

    /**
     * The bounds of the points; null for no points.
     */
    public static Rectangle getBounds(List points) {
        // Starting at null makes a null or empty list return null; the first point seeds a
        // zero-size rectangle that later points widen.
        Rectangle bounds = null;
        for (int i = 0; points != null && i < points.size(); i++) {
            // Every element must be a Point2D; any other type makes the cast throw.
            Point2D p = (Point2D) points.get(i);
            if (bounds == null) {
                // The first point's coordinates are truncated toward zero by the int cast, e.g.
                // (2.7, -1.5) seeds (2, -1).
                bounds = new Rectangle((int) p.getX(), (int) p.getY(), 0, 0);
            } else {
                bounds.add(p);
            }
        }
        return bounds;
    }

    /**
     * The larger side of the rectangle.
     */
    public static double measure(Rectangle rect) {
        return Math.max(rect.width, rect.height);
    }

    public static double getRectangleSize(Rectangle rect) {
        return measure(rect);
    }

    /**
     * The side of the first bounds the line to the second leaves by: 1 top, 2 left, 3 bottom,
     * 4 right.
     */
    public static int getFromSide(int extend, Rectangle from, Rectangle to) {
        return side(from, to);
    }

    /**
     * The same test from the other end: the side of to that faces from, e.g. to lying right of
     * from gives getFromSide 4 and getToSide 2.
     */
    public static int getToSide(int extend, Rectangle from, Rectangle to) {
        return side(to, from);
    }

    private static int side(Rectangle r, Rectangle other) {
        double dx = other.getCenterX() - r.getCenterX();
        double dy = other.getCenterY() - r.getCenterY();
        // Compares the centre offset with the rectangle's aspect ratio, so the side is the one the
        // line between the centres crosses; e.g. r 100×20 and offset (30, 10): 30·20 = 600 is
        // below 10·100 = 1000, so top or bottom, and dy ≥ 0 gives 3. A tie, and equal centres, go
        // to left or right, and equal centres give 4.
        if (Math.abs(dx) * r.height >= Math.abs(dy) * r.width) {
            return dx >= 0 ? 4 : 2;
        }
        return dy >= 0 ? 3 : 1;
    }

    // ---- ellipses ----

    /**
     * Where the line from the center of the ellipse to the point crosses the ellipse.
     */
    public static Point getEllipseIntersection(Ellipse2D ellipse, Point point) {
        // Semi-axes; the width and height of the bounds are full diameters.
        double a = ellipse.getWidth() / 2;
        double b = ellipse.getHeight() / 2;
        double cx = ellipse.getCenterX();
        double cy = ellipse.getCenterY();
        double dx = point.x - cx;
        double dy = point.y - cy;
        // A point at the centre has no direction and a zero semi-axis would divide by zero below,
        // so both cases return the centre, truncated.
        if ((dx == 0 && dy == 0) || a == 0 || b == 0) {
            return new Point((int) cx, (int) cy);
        }
        // t scales the offset onto the ellipse, where (dx·t/a)² + (dy·t/b)² = 1; e.g. a circle of
        // radius 10 at the origin and point (20, 0) give t = 1/√4 = 0.5 and edge (10, 0). A point
        // inside gives t above 1 and is pushed out to the edge.
        double t = 1 / Math.sqrt(dx * dx / (a * a) + dy * dy / (b * b));
        return new Point((int) Math.round(cx + dx * t), (int) Math.round(cy + dy * t));
    }

    public static Point getEllipseEdgePoint(Ellipse2D ellipse, Point point) {
        return getEllipseIntersection(ellipse, point);
    }

    /**
     * The ellipse centered on the rectangle that holds all the points.
     */
    public static Ellipse2D enclosingEllipse(Rectangle rect, List points) {
        double cx = rect.getCenterX();
        double cy = rect.getCenterY();
        // Semi-axes are at least 1 so the divisions below stay finite when the rectangle has zero
        // width or height.
        double a = Math.max(rect.width / 2.0, 1);
        double b = Math.max(rect.height / 2.0, 1);
        // Starting at 1 means the result is never smaller than the ellipse inscribed in the
        // rectangle; it can only grow.
        double scale = 1;
        for (int i = 0; points != null && i < points.size(); i++) {
            Point2D p = (Point2D) points.get(i);
            double dx = p.getX() - cx;
            double dy = p.getY() - cy;
            // The normalized radius is above 1 exactly when the point lies outside the unscaled
            // ellipse, and the largest one puts the farthest point on the edge; e.g. a 20×10
            // rectangle at the origin (centre (10,5), a 10, b 5) and point (30, 5) give dx 20,
            // radius 2, so the ellipse grows to 40×20.
            scale = Math.max(scale, Math.sqrt(dx * dx / (a * a) + dy * dy / (b * b)));
        }
        // Both axes scale by the same factor about the same centre, so the rectangle's aspect
        // ratio is kept.
        return new Ellipse2D.Double(cx - a * scale, cy - b * scale, 2 * a * scale, 2 * b * scale);
    }

    public static Shape createShape(Rectangle rect, List points) {
        return enclosingEllipse(rect, points);
    }

    /**
     * The rectangle, grown by the insets, with its corners cut by the side length.
     */
    public static Polygon createChamferedPolygon(Rectangle rect, int side, Insets insets) {
        // A copy, so applying the insets leaves the caller's rectangle unchanged.
        Rectangle r = new Rectangle(rect);
        if (insets != null) {
            r.x -= insets.left;
            r.y -= insets.top;
            r.width += insets.left + insets.right;
            r.height += insets.top + insets.bottom;
        }
        // The cut is clamped to 0..half the shorter side so opposite cuts never cross; e.g. 40×10
        // with side 8 gives c = 5, and a negative side gives 0.
        int c = Math.max(0, Math.min(side, Math.min(r.width, r.height) / 2));
        Polygon polygon = new Polygon();
        // Eight vertices going along the top, down the right, along the bottom and up the left;
        // with c = 0 each corner appears twice and the polygon is the plain rectangle.
        polygon.addPoint(r.x + c, r.y);
        polygon.addPoint(r.x + r.width - c, r.y);
        polygon.addPoint(r.x + r.width, r.y + c);
        polygon.addPoint(r.x + r.width, r.y + r.height - c);
        polygon.addPoint(r.x + r.width - c, r.y + r.height);
        polygon.addPoint(r.x + c, r.y + r.height);
        polygon.addPoint(r.x, r.y + r.height - c);
        polygon.addPoint(r.x, r.y + c);
        return polygon;
    }

    // ---- searching ----

    public static int indexOf(Object[] array, Object value) {
        // Matches by equals, so an equal but distinct object is found; the first match wins, a
        // null array gives -1 and a null value matches a null slot.
        for (int i = 0; array != null && i < array.length; i++) {
            if (array[i] == null ? value == null : array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Where the element belongs among the sorted elements, the element itself left out.
     */
    public static int sortedIndex(Element[] elements, Element element, Comparator comparator) {
        // Counts the other elements that compare at or below the element, so it goes after its
        // equals; e.g. values [1, 3, 3, 5] and a new element 3 give index 3. Skipping the element
        // by identity means one already in the array is placed as if taken out first.
        int index = 0;
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] != element && comparator.compare(elements[i], element) <= 0) {
                index++;
            }
        }
        return index;
    }

    public static int findSortedIndex(Element[] elements, Element element, Comparator comparator) {
        return sortedIndex(elements, element, comparator);
    }
}
