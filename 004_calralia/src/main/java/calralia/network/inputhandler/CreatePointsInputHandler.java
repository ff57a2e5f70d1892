/*
 * Collects logical points from mouse presses and from shift-drags, and shows a dashed polyline
 * from them to the cursor. Every press is handed to multiPointProcess, and a true result means the
 * shape is done, so the points are reset. buttonTags runs parallel to points and records, for each
 * point, whether the left button made it. init and cleanup register and unregister the handler as
 * a canvas marker.
 */
package calralia.network.inputhandler;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import calralia.network.CanvasMarker;

public abstract class CreatePointsInputHandler extends InputAdapter implements CanvasMarker {
    protected calralia.network.TNetwork network;
    protected java.awt.Point movingPoint;
    protected java.util.List points;
    /**
     * Holds one Boolean per entry of points, at the same index.
     */
    protected java.util.List buttonTags;
    private long lastShiftTime;

    public CreatePointsInputHandler(calralia.network.TNetwork network) {
        movingPoint = null;
        points = new ArrayList();
        buttonTags = new ArrayList();
        lastShiftTime = 0L;
        this.network = network;
    }

    public calralia.network.TNetwork getNetwork() {
        return network;
    }

    public void mouseDragged(java.awt.event.MouseEvent e) {
        // A shift-drag acts as a stream of presses, thinned by isValid.
        if (e.isShiftDown())
            mousePressed(e);
    }

    public void mousePressed(java.awt.event.MouseEvent e) {
        // Erases the old rubber-band segment before movingPoint is cleared.
        repaintSegment();
        movingPoint = null;
        if (isValid(e)) {
            points.add(toLogicalPoint(e));
            buttonTags.add(javax.swing.SwingUtilities.isLeftMouseButton(e));
        }
        // Called even for a press that added no point, such as the second click of a double click,
        // so a subclass can finish the shape on it.
        if (multiPointProcess(e, points, buttonTags)) {
            resetPoints();
            network.getCanvas().repaint();
        } else {
            movingPoint = toLogicalPoint(e);
        }
    }

    protected boolean isValid(java.awt.event.MouseEvent e) {
        if (e.isShiftDown()) {
            // while shift-dragging, accept at most one point per 100 ms
            long current = e.getWhen();
            // For example, after a point accepted at 1000 ms, an event at 1050 is rejected and one
            // at 1101 is accepted.
            if (current - lastShiftTime > 100L) {
                lastShiftTime = current;
                return true;
            } else {
                return false;
            }
        } else {
            // Only single clicks add a point; the second click of a double click adds none.
            return e.getClickCount() == 1;
        }
    }

    private void resetPoints() {
        // New lists replace the old ones instead of being cleared, so lists handed to
        // multiPointProcess earlier keep their contents.
        if (points.size() > 0)
            points = new ArrayList();
        if (buttonTags.size() > 0)
            buttonTags = new ArrayList();
        movingPoint = null;
    }

    private java.awt.Point toLogicalPoint(java.awt.event.MouseEvent e) {
        double zoom = network.getZoomer().getZoom();
        java.awt.Point point = (java.awt.Point) e.getPoint().clone();
        point.x /= zoom;
        point.y /= zoom;
        return point;
    }

    public void mouseMoved(java.awt.event.MouseEvent e) {
        // The rubber band follows the cursor only after the first point exists.
        if (points.size() > 0) {
            repaintSegment();
            movingPoint = toLogicalPoint(e);
            repaintSegment();
        }
    }

    private void repaintSegment() {
        if (points.size() > 0 && movingPoint != null) {
            java.awt.Point point = (java.awt.Point) points.get(points.size() - 1);
            java.awt.Rectangle rectangle = calralia.CalraLiaUtil.getRectangle(point, movingPoint);
            network.getRenderer().repaintLogicalBounds(rectangle);
        }
        network.getCanvas().repaint();
    }

    public abstract boolean multiPointProcess(java.awt.event.MouseEvent e, java.util.List points, java.util.List buttonTags);

    public void mark(java.awt.Graphics2D g) {
        if (points.size() == 0)
            return;
        java.util.List list = new ArrayList();
        list.addAll(points);
        if (movingPoint != null)
            list.add(movingPoint);
        // At least two points, counting movingPoint, are needed before anything is drawn.
        if (list.size() > 1)
            calralia.CalraLiaUtil.drawDashShape(g, getPath());
    }

    /**
     * Polyline through the collected points and then movingPoint: (0,0), (10,0) and a cursor at
     * (10,10) give one moveTo and two lineTo calls. With fewer than two points an empty path is
     * returned.
     */
    public java.awt.geom.GeneralPath getPath() {
        java.awt.geom.GeneralPath path = new GeneralPath();
        java.util.List list = new ArrayList();
        list.addAll(points);
        if (movingPoint != null)
            list.add(movingPoint);
        if (list.size() > 1) {
            path = new GeneralPath();
            java.awt.Point point = (java.awt.Point) list.get(0);
            path.moveTo(point.x, point.y);
            for (int i = 1; i < list.size(); i++) {
                point = (java.awt.Point) list.get(i);
                path.lineTo(point.x, point.y);
            }

        }
        return path;
    }

    public void init() {
        resetPoints();
        network.addCanvasMarker(this);
    }

    public void cleanup() {
        resetPoints();
        network.removeCanvasMarker(this);
    }
}
