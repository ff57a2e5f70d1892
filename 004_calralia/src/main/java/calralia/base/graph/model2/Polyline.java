/*
 * Straight-segment path whose bends live in the inherited linked list. insertPoint creates the
 * point, and connect places it before the cell holding the neighbour point.
 */
package calralia.base.graph.model2;

public class Polyline extends AbstractPath {

    public Polyline() {
        super();
    }

    public Polyline(AbstractPath g) {
        super(g);
    }

    public AbstractPath duplicate(AbstractPath g) {
        return new Polyline(g);
    }

    public Point2 insertPoint(double x, double y, Point2 p) {
        Point2 newpt = new Point2(x, y);
        connect(newpt, p);
        return newpt;
    }

    public void connect(Point2 a, Point2 b) {
        points.insertBefore(a, points.cellOf(b));
    }

}
