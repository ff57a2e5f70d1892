package calralia.base.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calralia.base.geometry2.Position;
import calralia.base.graph.geom.Size2;
import calralia.base.graph.model.Cursor2;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.impl.graph.core.geom.Point;

/**
 * Shared values of the layout steps: the keys of the maps a layout graph keeps (port styles and
 * sides), the visit states of a search, default points and sizes; a stop check for long loops and
 * the convex hull of points.
 */
public class VisitState {

    /** Key of the source port style map. */
    public static final Object SOURCE = "layout.source.style";
    /** Key of the target port style map. */
    public static final Object TARGET = "layout.target.style";
    public static final Object START_SIDES = "layout.start.sides";
    public static final Object END_SIDES = "layout.end.sides";
    public static final Object START_STYLE = "layout.start.style";
    public static final Object END_STYLE = "layout.end.style";

    /** A vertex being visited (its descendants are not all done). */
    public static final Object IN_PROGRESS = new Integer(1);
    /** A vertex whose visit is over. */
    public static final Object DONE = new Integer(2);

    /** The centre of a node, as a port or bend point relative to it. */
    public static final Position LINK_MARK = new Position(0, 0);
    public static final Position RESET_POINT = new Position(0, 0);
    public static final Position DEFAULT_TARGET_OFFSET = new Position(0, 0);
    public static final Position DEFAULT_POINT = new Position(0, 0);
    /** The size of a helper node. */
    public static final Size2 DEFAULT_SIZE = new Size2(1, 1);

    /**
     * Volatile, so a stop asked from another thread is seen by the layout thread.
     */
    private static volatile boolean stopRequested = false;

    private VisitState() {
    }

    /**
     * Starts a layout run: a stop asked before is forgotten.
     */
    public static void reset() {
        stopRequested = false;
    }

    /**
     * Asks the running layout to stop at its next checkpoint.
     */
    public static void requestStop() {
        stopRequested = true;
    }

    /**
     * Ends the layout (with an exception) when a stop was asked or the thread was interrupted.
     */
    public static void checkpoint() {
        if (stopRequested || Thread.currentThread().isInterrupted()) {
            // The flag is cleared before throwing so the next run does not stop at once. A
            // thread's interrupt status is left set.
            stopRequested = false;
            throw new IllegalStateException("layout stopped");
        }
    }

    /**
     * The convex hull of the points, counterclockwise from the leftmost one.
     */
    public static NodeLinkedList convexHull(NodeLinkedList points) {
        List list = new ArrayList();
        for (Cursor2 c = points.cursor(); c.ok(); c.next()) {
            list.add(c.current());
        }
        // Monotone chain: points sorted by x, then y, so the leftmost-lowest point comes first.
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                Point a = (Point) o1;
                Point b = (Point) o2;
                if (a.x() != b.x()) {
                    return a.x() < b.x() ? -1 : 1;
                }
                return a.y() < b.y() ? -1 : (a.y() > b.y() ? 1 : 0);
            }
        });
        NodeLinkedList hull = new NodeLinkedList();
        // With fewer than three points the sorted points themselves are the result.
        if (list.size() < 3) {
            hull.addAll(list);
            return hull;
        }
        // Each chain pushes every point at most once, so 2n slots always suffice.
        Point[] h = new Point[2 * list.size()];
        int k = 0;
        for (int i = 0; i < list.size(); i++) {
            // A cross of 0 or less pops the point, so collinear points on an edge are dropped.
            while (k >= 2 && cross(h[k - 2], h[k - 1], (Point) list.get(i)) <= 0) {
                k--;
            }
            h[k++] = (Point) list.get(i);
        }
        // t keeps the finished lower chain from being popped while the upper chain is built.
        for (int i = list.size() - 2, t = k + 1; i >= 0; i--) {
            while (k >= t && cross(h[k - 2], h[k - 1], (Point) list.get(i)) <= 0) {
                k--;
            }
            h[k++] = (Point) list.get(i);
        }
        // The last point pushed is the first point again, so it is left out.
        for (int i = 0; i < k - 1; i++) {
            hull.add(h[i]);
        }
        return hull;
    }

    private static double cross(Point o, Point a, Point b) {
        // Positive when o, a, b turn counterclockwise with y up; o(0,0), a(1,0), b(1,1) gives 1.
        return (a.x() - o.x()) * (b.y() - o.y()) - (a.y() - o.y()) * (b.x() - o.x());
    }
}
