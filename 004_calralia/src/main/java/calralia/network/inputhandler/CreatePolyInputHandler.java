/*
 * Finishes a PolySubNetwork on a double click once at least two points exist. The polygon is
 * closed when the last point came from the left button, and its location is the top-left of the
 * path's bounds.
 */
package calralia.network.inputhandler;

import calralia.PolySubNetwork;

public class CreatePolyInputHandler extends CreatePointsInputHandler {
    public CreatePolyInputHandler(calralia.network.TNetwork network) {
        super(network);
    }

    public boolean multiPointProcess(java.awt.event.MouseEvent e, java.util.List points, java.util.List buttonTags) {
        // mousePressed cleared movingPoint just before this call, so the path holds only the
        // collected points. Returning true makes the base class reset them.
        if (e.getClickCount() >= 2 && points.size() >= 2) {
            java.awt.geom.GeneralPath path = getPath();
            // finishing with the left button closes the polygon
            if (java.lang.Boolean.TRUE.equals(buttonTags.get(buttonTags.size() - 1)))
                path.closePath();
            if (path != null) {
                calralia.PolySubNetwork poly = new PolySubNetwork(path);
                java.awt.Rectangle rectangle = path.getBounds();
                // The element is placed at the top-left corner of the path's bounding box.
                poly.setLocation(rectangle.x, rectangle.y);
                network.addElementToCurrentSubNetwork(poly);
            }
            return true;
        } else {
            return false;
        }
    }
}
