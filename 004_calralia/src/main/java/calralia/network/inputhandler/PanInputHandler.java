/*
 * Pans the canvas by dragging. The press records an anchor point and shows a hand cursor, each
 * drag passes the offset between the anchor and the current point to panCanvas, and release
 * restores the default cursor.
 */
package calralia.network.inputhandler;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import calralia.network.TNetwork;

public class PanInputHandler extends InputAdapter {

    private TNetwork network = null;
    private Point lastPoint = null;

    public PanInputHandler(TNetwork network) {
        this.network = network;
    }

    public void mousePressed(MouseEvent e) {
        this.lastPoint = e.getPoint();
        network.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseReleased(MouseEvent e) {
        network.getCanvas().setCursor(network.getDefaultCursor());
    }

    public void mouseDragged(MouseEvent e) {
        // The offset is the anchor minus the current point, measured from the press point;
        // dragging 10 pixels right gives xOffset -10.
        int xOffset = lastPoint.x - e.getPoint().x;
        int yOffset = lastPoint.y - e.getPoint().y;
        network.panCanvas(xOffset, yOffset);
    }
}
