/*
 * Builds the arrow and outline shapes drawn on link paths. create flattens a path into points,
 * reversing them for the end arrow, and picks a tip and a direction. At the path start it skips
 * the points inside the given bounds and moves the tip to where the path leaves them.
 * createArrowShape then places one of four fixed outlines at that tip. The public overloads differ
 * only in where the style, offsets and bounds come from.
 */
package calralia.base.util;

import java.awt.BasicStroke;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import calralia.Link;
import calralia.Node;
import calralia.network.ui.LinkUI;

/**
 * Makes the arrows at the ends of links and shape nodes. An arrow points along the path into its
 * end; when the path starts inside the bounds of the end node, the tip moves to where the path
 * leaves them. Styles: 1 (and any other) a filled triangle, 2 a slim triangle, 3 a diamond, 4 a
 * circle.
 */
public class ArrowShapeFactory {

    /**
     * Arrow length and half width, in the units of the path coordinates.
     */
    private static final double LENGTH = 10;
    private static final double HALF_WIDTH = 5;

    private ArrowShapeFactory() {
    }

    /**
     * An arrow whose tip is at the point plus the offsets, pointing in the direction of the angle,
     * in radians.
     */
    public static Shape createArrowShape(double angle, Point2D tip, int style, int xOffset, int yOffset) {
        Shape shape;
        // Each outline has its tip at the origin and lies along the negative x axis, so rotating
        // by the angle turns it to point in that direction.
        if (style == 3) {
            GeneralPath path = new GeneralPath();
            path.moveTo(0f, 0f);
            path.lineTo((float) -LENGTH / 2, (float) HALF_WIDTH);
            path.lineTo((float) -LENGTH, 0f);
            path.lineTo((float) -LENGTH / 2, (float) -HALF_WIDTH);
            path.closePath();
            shape = path;
        } else if (style == 4) {
            // A circle of diameter 10 whose rightmost point is the tip, centred at (-5, 0).
            shape = new Ellipse2D.Double(-HALF_WIDTH * 2, -HALF_WIDTH, HALF_WIDTH * 2, HALF_WIDTH * 2);
        } else {
            // Style 2 halves the width to 2.5; any style other than 3 or 4 gets the full triangle.
            double half = style == 2 ? HALF_WIDTH / 2 : HALF_WIDTH;
            GeneralPath path = new GeneralPath();
            path.moveTo(0f, 0f);
            path.lineTo((float) -LENGTH, (float) half);
            path.lineTo((float) -LENGTH, (float) -half);
            path.closePath();
            shape = path;
        }
        AffineTransform at = AffineTransform.getTranslateInstance(tip.getX() + xOffset, tip.getY() + yOffset);
        // Rotation is concatenated after the translation, so the shape is rotated around its tip
        // and then moved to the tip plus the offsets.
        at.rotate(angle);
        return at.createTransformedShape(shape);
    }

    public static Shape createArrowShape(int angle, Point2D tip, int style, int xOffset, int yOffset) {
        // The int is used as radians unchanged.
        return createArrowShape((double) angle, tip, style, xOffset, yOffset);
    }

    private static List points(Shape path) {
        List list = new ArrayList();
        // Curves are flattened to line segments with a flatness of 1.
        PathIterator it = new FlatteningPathIterator(path.getPathIterator(null), 1);
        double[] coords = new double[6];
        while (!it.isDone()) {
            int type = it.currentSegment(coords);
            if (type != PathIterator.SEG_CLOSE) {
                Point2D p = new Point2D.Double(coords[0], coords[1]);
                // Consecutive equal points are dropped so that no segment has zero length and a
                // zero angle.
                if (list.isEmpty() || !p.equals(list.get(list.size() - 1))) {
                    list.add(p);
                }
            }
            it.next();
        }
        return list;
    }

    /**
     * The arrow at the start of the path, or with center in the middle of it; reversed points at
     * the end of the path instead.
     */
    private static Shape create(boolean center, GeneralPath path, Rectangle bounds, int style, int xOffset, int yOffset, boolean atEnd) {
        List points = points(path);
        if (points.size() < 2) {
            // A path with fewer than two distinct points gives no arrow.
            return null;
        }
        if (atEnd) {
            // Reversed, the last point of the path becomes the first, so the same code places the
            // end arrow.
            java.util.Collections.reverse(points);
        }
        Point2D tip;
        Point2D from;
        if (center) {
            int i = points.size() / 2;
            tip = (Point2D) points.get(i);
            from = (Point2D) points.get(i - 1 >= 0 ? i - 1 : 0);
            if (tip.equals(from)) {
                from = (Point2D) points.get(Math.min(i + 1, points.size() - 1));
            }
            // The angle runs from the tip toward the previous point, so the middle arrow points
            // back along the path.
            double angle = Math.atan2(from.getY() - tip.getY(), from.getX() - tip.getX());
            return createArrowShape(angle, tip, style, xOffset, yOffset);
        }
        tip = (Point2D) points.get(0);
        int i = 1;
        if (bounds != null) {
            // Skips the points inside the bounds; if every point is inside, i ends at the size and
            // the tip stays.
            while (i < points.size() && bounds.contains((Point2D) points.get(i))) {
                i++;
            }
            // The tip moves only when it starts inside the bounds and some later point lies
            // outside.
            if (i < points.size() && bounds.contains(tip)) {
                tip = edgePoint(bounds, (Point2D) points.get(i - 1), (Point2D) points.get(i));
            }
        }
        from = (Point2D) points.get(Math.min(i, points.size() - 1));
        // The arrow points from the first outside point toward the tip. With bounds (0,0,10,10)
        // and points (5,5), (8,5), (20,5): i becomes 2, the tip moves to about (10,5), and the
        // angle is atan2(0, -10) = π, pointing toward the node.
        double angle = Math.atan2(tip.getY() - from.getY(), tip.getX() - from.getX());
        return createArrowShape(angle, tip, style, xOffset, yOffset);
    }

    /**
     * Where the segment from the inside point to the outside point crosses the bounds.
     */
    private static Point2D edgePoint(Rectangle bounds, Point2D inside, Point2D outside) {
        double lo = 0;
        double hi = 1;
        // Twenty halvings narrow the crossing to about a millionth of the segment length.
        for (int k = 0; k < 20; k++) {
            double mid = (lo + hi) / 2;
            double x = inside.getX() + (outside.getX() - inside.getX()) * mid;
            double y = inside.getY() + (outside.getY() - inside.getY()) * mid;
            if (bounds.contains(x, y)) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // Returns the hi end, the side found outside the bounds.
        return new Point2D.Double(inside.getX() + (outside.getX() - inside.getX()) * hi, inside.getY() + (outside.getY() - inside.getY()) * hi);
    }

    public static Shape createFromArrow(Link link, GeneralPath path, Rectangle bounds) {
        // The style and offsets are read from the link under the from-arrow keys; the to-arrow
        // method uses the to keys.
        return create(false, path, bounds, GroupUtil.getInt(link, "link.from.arrow.style"),
                GroupUtil.getInt(link, "link.from.arrow.xoffset"), GroupUtil.getInt(link, "link.from.arrow.yoffset"), false);
    }

    public static Shape createToArrow(Link link, GeneralPath path, Rectangle bounds) {
        return create(false, path, bounds, GroupUtil.getInt(link, "link.to.arrow.style"),
                GroupUtil.getInt(link, "link.to.arrow.xoffset"), GroupUtil.getInt(link, "link.to.arrow.yoffset"), true);
    }

    public static Shape createFromArrow(GeneralPath path, Rectangle bounds, int style, int xOffset, int yOffset) {
        return create(false, path, bounds, style, xOffset, yOffset, false);
    }

    public static Shape createToArrow(GeneralPath path, Rectangle bounds, int style, int xOffset, int yOffset) {
        return create(false, path, bounds, style, xOffset, yOffset, true);
    }

    public static Shape createFromArrow(boolean center, GeneralPath path, Rectangle bounds, Node node, int style, int xOffset, int yOffset) {
        // Explicit bounds win; the node bounds are used only when none are given.
        return create(center, path, bounds != null ? bounds : node == null ? null : node.getBounds(), style, xOffset, yOffset, false);
    }

    public static Shape createToArrow(boolean center, GeneralPath path, Rectangle bounds, Node node, int style, int xOffset, int yOffset) {
        return create(center, path, bounds != null ? bounds : node == null ? null : node.getBounds(), style, xOffset, yOffset, true);
    }

    public static Shape createFromArrowShape(boolean center, GeneralPath path, Rectangle bounds, Node node, int style, int xOffset, int yOffset) {
        return createFromArrow(center, path, bounds, node, style, xOffset, yOffset);
    }

    public static Shape createToArrowShape(boolean center, GeneralPath path, Rectangle bounds, Node node, int style, int xOffset, int yOffset) {
        return createToArrow(center, path, bounds, node, style, xOffset, yOffset);
    }

    /**
     * The outline around the link's path that shows it selected.
     */
    public static Shape createBorderShape(LinkUI ui, int inset) {
        // An inset below 1 counts as 1, so a link of width 2 with inset 0 gets an outline 4 wide
        // with round caps and joins.
        return new BasicStroke(ui.getLinkWidth() + 2 * Math.max(inset, 1), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)
                .createStrokedShape(ui.getPath());
    }
}
