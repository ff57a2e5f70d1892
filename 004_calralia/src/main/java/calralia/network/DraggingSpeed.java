package calralia.network;

import java.awt.Dimension;
import java.awt.Point;

public class DraggingSpeed {

    /**
     * This field is constant that indicates the DraggingSpeed object is set to move slow.
     */
    public static final DraggingSpeed SLOW = new DraggingSpeed(5);
    /**
     * This field is constant that indicates the DraggingSpeed object is set to move normal speed.
     */
    public static final DraggingSpeed NORMAL = new DraggingSpeed(10);
    /**
     * This field is constant that indicates the DraggingSpeed object is set to move high speed.
     */
    public static final DraggingSpeed HIGH = new DraggingSpeed(20);
    private int speed;

    private DraggingSpeed(int speed) {
        this.speed = speed;
    }

    private int getSpeed() {
        return speed;
    }

    /**
     * Scrolls the canvas when the dragging point comes near or beyond the edge of the visible area,
     * if auto scroll is enabled on the network.
     * @param draggingPoint test point to scroll the canvas.
     * @param network the <code>TNetwork</code> instance to scroll.
     */
    public static void adjustCanvas(Point draggingPoint, TNetwork network) {
        if (!network.isEnableAutoScroll()) return;
        // The step scales with zoom, so at zoom 0.5 NORMAL moves 5 pixels; it is never below 2 so
        // panning still progresses when zoomed far out.
        int speed = (int) (network.getDraggingSpeed().getSpeed() * network.getZoomer().getZoom());
        if (speed < 2) {
            speed = 2;
        }
        Point viewPosition = network.getCanvasScrollPane().getViewport().getViewPosition();
        Dimension viewSize = network.getCanvasScrollPane().getSize();
        // Each edge is tested separately, so a point near a corner pans on both axes in one call.
        if (draggingPoint.x - viewPosition.x + speed > viewSize.width) {
            network.panCanvas(speed, 0);
        }
        if (draggingPoint.x - speed < viewPosition.x) {
            network.panCanvas(-speed, 0);
        }
        if (draggingPoint.y - viewPosition.y + speed > viewSize.height) {
            network.panCanvas(0, speed);
        }
        if (draggingPoint.y - speed < viewPosition.y) {
            network.panCanvas(0, -speed);
        }
    }

}
