/*
 * Shows a context menu when the right mouse button is released over the canvas, unless the network
 * is interacting, editing or locked. The network's popup menu generator is asked first. Only when
 * it is absent or returns no menu is the popup menu factory used, with the current selection and
 * the click point. If neither supplies a menu, nothing is shown.
 */
package calralia.network.inputhandler;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import calralia.PopupMenuFactory;
import calralia.PopupMenuGenerator;
import calralia.base.util.NetworkConfig;
import calralia.network.TNetwork;

public class PopupMenuInputHandler extends InputAdapter {

    private TNetwork network = null;

    public PopupMenuInputHandler(TNetwork network) {
        this.network = network;
    }

    public void mouseReleased(MouseEvent e) {
        // Acts only on a right-button release; press events are not handled here.
        if (!SwingUtilities.isRightMouseButton(e)) {
            return;
        }

        if (NetworkConfig.isInteracting(network) || NetworkConfig.isEditing(network) || NetworkConfig.isLocked(network)) {
            return;
        }

        PopupMenuGenerator generator = network.getPopupMenuGenerator();
        if (generator != null) {
            JPopupMenu popMenu = generator.generate(network, e);
            if (popMenu != null) {
                popMenu.show(network.getCanvas(), e.getPoint().x, e.getPoint().y);
                return;
            }
        }

        PopupMenuFactory factory = network.getPopupMenuFactory();
        if (factory != null) {
            // The factory gets the selection model and the point rather than the mouse event.
            JPopupMenu popMenu = factory.getPopupMenu(network.getSelectionModel(), e.getPoint());
            if (popMenu != null) {
                popMenu.show(network.getCanvas(), e.getPoint().x, e.getPoint().y);
                return;
            }
        }
    }

    public TNetwork getNetwork() {
        return network;
    }
}
