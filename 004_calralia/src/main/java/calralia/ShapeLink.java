/*
 * Link that routes through a list of Point2D waypoints between its ends. Every mutator fires a
 * "points" change; the single-point edits pass null as the old value so the event fires even
 * though the list object is the same, and the link type is read by key through GroupUtil.
 */
package calralia;

import calralia.base.util.GroupUtil;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A link drawn through a list of points between its two ends.
 */
public class ShapeLink extends Link {

    /**
     * Never null: setPoints turns null into a new empty list, and otherwise keeps the caller's
     * list itself.
     */
    private List points = new ArrayList();

    public ShapeLink() {
        super();
    }

    public ShapeLink(Object id) {
        super(id);
    }

    public ShapeLink(Node from, Node to) {
        super(from, to);
    }

    public ShapeLink(Object id, Node from, Node to) {
        super(id, from, to);
    }

    public String getUIClassID() {
        return "ShapeLinkUI";
    }

    public List getPoints() {
        return points;
    }

    public void setPoints(List points) {
        List old = this.points;
        this.points = points == null ? new ArrayList() : points;
        firePropertyChange("points", old, this.points);
    }

    /**
     * Elements are cast to Point2D, and an index out of range throws from the list.
     */
    public Point2D getPoint(int index) {
        return (Point2D) points.get(index);
    }

    public void addPoint(Point2D point) {
        points.add(point);
        firePropertyChange("points", null, points);
    }

    public void insertPoint(int index, Point2D point) {
        points.add(index, point);
        firePropertyChange("points", null, points);
    }

    public void setPoint(int index, Point2D point) {
        points.set(index, point);
        firePropertyChange("points", null, points);
    }

    public void removePoint(int index) {
        points.remove(index);
        firePropertyChange("points", null, points);
    }

    public int getShapeLinkType() {
        return GroupUtil.getInt(this, "shapelink.type");
    }
}
