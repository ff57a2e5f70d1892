/*
 * Zooms the network with Ctrl and the mouse wheel when wheel zoom is enabled. Any other wheel
 * event is forwarded to the canvas scroll pane.
 */
package calralia.network.inputhandler;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import calralia.network.TNetwork;

public class WheelZoomInputHandler implements MouseWheelListener {

    private TNetwork network = null;

    public WheelZoomInputHandler(TNetwork network) {
        this.network = network;
    }

    public void init() {
        network.getCanvas().requestFocus();
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        if (network.isEnableMouseWheelToZoom() && e.isControlDown()) {
            // A positive rotation zooms out, and zero or negative zooms in.
            if (e.getWheelRotation() > 0) {
                network.getZoomer().wheelZoomOut();
            } else {
                network.getZoomer().wheelZoomIn();
            }
        } else {
            network.getCanvasScrollPane().dispatchEvent(e);
        }
    }
}
