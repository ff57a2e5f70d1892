package calralia.base.internal.util;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.List;

import calralia.ShapeNode;

/**
 * Where a link joins a shape node drawn as a line of points: at the given point of the node
 * (counted from 1), or with 0 at the point of the line nearest to the link's other end.
 */
public class JointPointUtil {

    private JointPointUtil() {
    }

    public static Point getJointPoint(ShapeNode node, Point other, int jointPoint) {
        List points = node.getPoints();
        // A node without points has no joint, so null is returned.
        if (points.isEmpty()) {
            return null;
        }
        // jointPoint counts from 1, e.g. 3 on a five-point line is the third point. Zero,
        // negatives and values past the end fall through to the nearest point.
        if (jointPoint > 0 && jointPoint <= points.size()) {
            Point2D p = (Point2D) points.get(jointPoint - 1);
            // Truncated to int here, while the nearest point below is rounded.
            return new Point((int) p.getX(), (int) p.getY());
        }
        // With one point or no other end there is nothing to measure against, so the first point
        // is used.
        if (points.size() == 1 || other == null) {
            Point2D p = (Point2D) points.get(0);
            return new Point((int) p.getX(), (int) p.getY());
        }
        Point2D best = null;
        double bestDistance = Double.MAX_VALUE;
        // Each segment joins consecutive points; on a tie the earlier segment wins, because only a
        // strictly smaller distance replaces it.
        for (int i = 1; i < points.size(); i++) {
            Point2D a = (Point2D) points.get(i - 1);
            Point2D b = (Point2D) points.get(i);
            Point2D p = nearest(a, b, other);
            double d = p.distance(other);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return new Point((int) Math.round(best.getX()), (int) Math.round(best.getY()));
    }

    private static Point2D nearest(Point2D a, Point2D b, Point2D p) {
        double dx = b.getX() - a.getX();
        double dy = b.getY() - a.getY();
        double len2 = dx * dx + dy * dy;
        // A segment of zero length is just its first point, which also avoids dividing by zero.
        if (len2 == 0) {
            return a;
        }
        // t projects p onto the segment, and clamping keeps the result between a and b. With a
        // (0,0) and b (10,0), p (4,5) gives t 0.4 and (4,0); p (15,3) gives t 1.5, clamped to 1,
        // and (10,0).
        double t = ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / len2;
        t = Math.max(0, Math.min(1, t));
        return new Point2D.Double(a.getX() + t * dx, a.getY() + t * dy);
    }
}
