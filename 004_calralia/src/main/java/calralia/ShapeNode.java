/*
 * Node whose outline ShapePathBuilder builds from this node, which holds a list of points and an
 * optional list of PathIterator segment codes. While points exist, bounds, location, width and
 * height come from that outline; with none, the node falls back to the inherited resizable
 * placement and size. Moving translates and resizing scales the points, then the inherited setter
 * runs and a "points" change fires. setBaseShape turns any Shape into codes and points, and the
 * remaining getters read arrow, joint and dash styling by key through GroupUtil.
 */
package calralia;

import java.awt.Color;

import calralia.base.util.GroupUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import calralia.base.util.ShapePathBuilder;

/**
 * A node drawn as the shape through its points; the shape node type says how the points are
 * joined, and an optional list of segment codes overrides it.
 */
public class ShapeNode extends ResizableNode {

    /**
     * Never null, since setPoints turns null into a new empty list; an empty list is what switches
     * the geometry back to the inherited behavior.
     */
    private List points = new ArrayList();
    /**
     * Null until set; setBaseShape fills it with one PathIterator type code per path step.
     */
    private List segments = null;

    public ShapeNode() {
        super();
    }

    public ShapeNode(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "ShapeNodeUI";
    }

    public List getPoints() {
        return points;
    }

    public void setPoints(List points) {
        List old = this.points;
        this.points = points == null ? new ArrayList() : points;
        firePropertyChange("points", old, this.points);
    }

    public Point2D getPoint(int index) {
        return (Point2D) points.get(index);
    }

    public void addPoint(Point2D point) {
        points.add(point);
        // The null old value makes the event fire even though the same list object is passed.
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

    public List getSegments() {
        return segments;
    }

    public void setSegments(List segments) {
        List old = this.segments;
        this.segments = segments;
        firePropertyChange("segments", old, segments);
    }

    public Shape getShape() {
        // The outline is rebuilt by ShapePathBuilder on every call from this node's current state.
        return ShapePathBuilder.getShapeNodeShape(this);
    }

    public GeneralPath getPath() {
        // Callers get a copy, so editing it does not touch the node's points.
        return new GeneralPath(getShape());
    }

    /**
     * Takes the outline of the shape as the node's points and segment codes.
     */
    public void setBaseShape(Shape shape) {
        List newPoints = new ArrayList();
        List newSegments = new ArrayList();
        // Six slots hold up to three coordinate pairs, the most a cubic step returns.
        double[] coords = new double[6];
        // A null transform gives the path's coordinates unchanged.
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(coords);
            newSegments.add(new Integer(type));
            // Example: a triangle walked as MOVETO, LINETO, LINETO, CLOSE yields four codes and
            // three points; QUADTO adds a control and an end point, CUBICTO two controls and an
            // end point, CLOSE none.
            int count = type == PathIterator.SEG_CUBICTO ? 3 : type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CLOSE ? 0 : 1;
            for (int i = 0; i < count; i++) {
                newPoints.add(new Point2D.Double(coords[i * 2], coords[i * 2 + 1]));
            }
        }
        // Codes are set before points, so when the "points" event fires the matching codes are
        // already in place.
        setSegments(newSegments);
        setPoints(newPoints);
    }

    /**
     * Without points the node is placed and sized like a resizable node.
     */
    public Rectangle getBounds() {
        if (points.isEmpty()) {
            return super.getBounds();
        }
        return getShape().getBounds();
    }

    public Point getLocation() {
        Rectangle r = getBounds();
        return new Point(r.x, r.y);
    }

    public int getWidth() {
        return points.isEmpty() ? super.getWidth() : getBounds().width;
    }

    public int getHeight() {
        return points.isEmpty() ? super.getHeight() : getBounds().height;
    }

    /**
     * Moves every point by the offset to the new location.
     */
    public void setLocation(int x, int y) {
        if (points.isEmpty()) {
            super.setLocation(x, y);
            return;
        }
        // Example: bounds at (10,10) and setLocation(30,15) shift every point by (20,5); the
        // points are replaced with new Point2D.Double objects instead of being edited.
        Point old = getLocation();
        int dx = x - old.x;
        int dy = y - old.y;
        if (dx == 0 && dy == 0) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            Point2D p = (Point2D) points.get(i);
            points.set(i, new Point2D.Double(p.getX() + dx, p.getY() + dy));
        }
        // The inherited setLocation still runs after the points move, and the "points" event fires
        // with a null old value.
        super.setLocation(x, y);
        firePropertyChange("points", null, points);
    }

    /**
     * Scales the points from the current bounds to the new size, keeping the location.
     */
    public void setSize(int width, int height) {
        if (points.isEmpty()) {
            super.setSize(width, height);
            return;
        }
        Rectangle r = getBounds();
        // A zero extent keeps a factor of 1 to avoid dividing by zero, and the double cast avoids
        // integer division, which would turn 150/100 into 1.
        double sx = r.width == 0 ? 1 : (double) width / r.width;
        double sy = r.height == 0 ? 1 : (double) height / r.height;
        for (int i = 0; i < points.size(); i++) {
            Point2D p = (Point2D) points.get(i);
            // Points are scaled away from the top-left corner, which stays fixed: bounds
            // (0,0,100,50) and setSize(200,50) give sx 2 and sy 1, so (50,25) becomes (100,25).
            points.set(i, new Point2D.Double(r.x + (p.getX() - r.x) * sx, r.y + (p.getY() - r.y) * sy));
        }
        super.setSize(width, height);
        firePropertyChange("points", null, points);
    }

    /**
     * These getters each read one client property key through GroupUtil; setShapeNodeType and
     * putShapeNodeShowDashLine write the keys that getShapeNodeType and isShapeNodeShowDashLine
     * read.
     */
    public Color getShapeNodeFromArrowColor() {
        return GroupUtil.getColor(this, "shapenode.from.arrow.color");
    }

    public Color getShapeNodeFromArrowOutlineColor() {
        return GroupUtil.getColor(this, "shapenode.from.arrow.outline.color");
    }

    public int getShapeNodeFromArrowStyle() {
        return GroupUtil.getInt(this, "shapenode.from.arrow.style");
    }

    public int getShapeNodeFromArrowXOffset() {
        return GroupUtil.getInt(this, "shapenode.from.arrow.xoffset");
    }

    public int getShapeNodeFromArrowYOffset() {
        return GroupUtil.getInt(this, "shapenode.from.arrow.yoffset");
    }

    public int getShapeNodeJointPoint() {
        return GroupUtil.getInt(this, "shapenode.joint.point");
    }

    public Color getShapeNodeToArrowColor() {
        return GroupUtil.getColor(this, "shapenode.to.arrow.color");
    }

    public Color getShapeNodeToArrowOutlineColor() {
        return GroupUtil.getColor(this, "shapenode.to.arrow.outline.color");
    }

    public int getShapeNodeToArrowStyle() {
        return GroupUtil.getInt(this, "shapenode.to.arrow.style");
    }

    public int getShapeNodeToArrowXOffset() {
        return GroupUtil.getInt(this, "shapenode.to.arrow.xoffset");
    }

    public int getShapeNodeToArrowYOffset() {
        return GroupUtil.getInt(this, "shapenode.to.arrow.yoffset");
    }

    public int getShapeNodeType() {
        return GroupUtil.getInt(this, "shapenode.type");
    }

    public void setShapeNodeType(int type) {
        // The int is boxed to an Integer when stored.
        putClientProperty("shapenode.type", type);
    }

    public void putShapeNodeShowDashLine(boolean value) {
        putClientProperty("shapenode.show.dash.line", Boolean.valueOf(value));
    }

    public boolean isShapeNodeFromArrow() {
        return GroupUtil.getBoolean(this, "shapenode.from.arrow");
    }

    public boolean isShapeNodeFromArrowCenter() {
        return GroupUtil.getBoolean(this, "shapenode.from.arrow.center");
    }

    public boolean isShapeNodeFromArrowOutline() {
        return GroupUtil.getBoolean(this, "shapenode.from.arrow.outline");
    }

    public boolean isShapeNodeShowDashLine() {
        return GroupUtil.getBoolean(this, "shapenode.show.dash.line");
    }

    public boolean isShapeNodeToArrow() {
        return GroupUtil.getBoolean(this, "shapenode.to.arrow");
    }

    public boolean isShapeNodeToArrowCenter() {
        return GroupUtil.getBoolean(this, "shapenode.to.arrow.center");
    }

    public boolean isShapeNodeToArrowOutline() {
        return GroupUtil.getBoolean(this, "shapenode.to.arrow.outline");
    }
}
