/*
 * Holds a path as two end anchors plus an ordered list of bend points, and exposes it to layout
 * code as a PointSequence. first() and last() read the anchors, while size(), get() and set()
 * address only the bend points, so a path with no bends has size zero yet still has both ends.
 * Subclasses decide through insertPoint and connect how a new bend is linked into the list, and
 * supply duplicate for copy.
 */
package calralia.base.graph.model2;

import calralia.base.geometry2.Position;
import calralia.base.layout.handler.PointSequence;
import calralia.base.graph.model.NodeLinkedList;

public abstract class AbstractPath implements PointSequence {

    private Anchor startAnchor;
    private Anchor endAnchor;

    protected NodeLinkedList points;

    public AbstractPath() {
        initPoints();
        setStartAnchor(new Anchor());
        setEndAnchor(new Anchor());
    }

    /**
     * Copies both anchors but starts with an empty bend list, so the bends of g are not carried
     * over.
     */
    public AbstractPath(AbstractPath g) {
        initPoints();
        setStartAnchor(g.getStartAnchor().copy());
        setEndAnchor(g.getEndAnchor().copy());
    }

    public AbstractPath copy() {
        return duplicate(this);
    }

    public abstract AbstractPath duplicate(AbstractPath g);

    private void initPoints() {
        points = new NodeLinkedList();
    }

    /**
     * Stores the given anchor itself, not a copy, after marking this path as its owner; a null
     * anchor fails on the owner call.
     */
    public void setStartAnchor(Anchor startAnchor) {
        startAnchor.setOwner(this);
        this.startAnchor = startAnchor;
    }

    public void setEndAnchor(Anchor endAnchor) {
        endAnchor.setOwner(this);
        this.endAnchor = endAnchor;
    }

    public Anchor getStartAnchor() {
        return this.startAnchor;
    }

    public Anchor getEndAnchor() {
        return this.endAnchor;
    }

    abstract public Point2 insertPoint(double x, double y, Point2 before);
    abstract public void connect(Point2 pa, Point2 pb);

    /**
     * Passes the current last bend, or null when the list is empty, to insertPoint as the
     * neighbour of the new point.
     */
    public Point2 addPoint(double x, double y) {
        return insertPoint(x, y, getLastPoint());
    }

    public Point2 getLastPoint() {
        return points.size() == 0 ? null : (Point2) points.last();
    }

    public int pointCount() {
        return points.size();
    }

    public int size() {
        return pointCount();
    }

    public Point2 getPoint(int idx) {
        return (Point2) points.get(idx);
    }

    /**
     * Wraps the bend's coordinates in a new Position, so changing the result does not move the
     * bend; use set for that.
     */
    public Position get(int idx) {
        Point2 pt = getPoint(idx);
        if (pt != null) {
            return new Position(pt.getX(), pt.getY());
        }
        return null;
    }

    public Position first() {
        Anchor g = getStartAnchor();
        return new Position(g.getX(), g.getY());
    }

    public Position last() {
        Anchor g = getEndAnchor();
        return new Position(g.getX(), g.getY());
    }

    /**
     * Moves the start anchor instead of inserting a point; addLast does the same for the end
     * anchor.
     */
    public void addFirst(Position e) {
        getStartAnchor().setLocation(e.getX(), e.getY());
    }

    public void addLast(Position e) {
        getEndAnchor().setLocation(e.getX(), e.getY());
    }

    public void set(int idx, double x, double y) {
        Point2 pt = getPoint(idx);
        if (pt != null) {
            pt.setLocation(x, y);
        }
    }

    public void add(double x, double y) {
        addPoint(x, y);
    }

    public void clear() {
        clearPoints();
    }

    public void clearPoints() {
        points.clear();
    }

    /**
     * Adds a bend at the position, after the others.
     */
    public void append(Position point) {
        add(point.getX(), point.getY());
    }
}
