/*
 * Toggle button that switches the network into the zoom-to-rectangle interaction mode. It calls
 * setDefaultButtonGroup before adding its listener. Only a click that leaves it selected changes
 * the mode; a click that deselects it does nothing.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.InteractionModeFactory;
import calralia.network.TNetwork;

public class NetworkZoomToRectangleButton extends BaseNetworkToggleButton {
    public NetworkZoomToRectangleButton(final TNetwork network) {
        super(network);
        setDefaultButtonGroup();
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isSelected()) {
                    network.setInteractionMode(InteractionModeFactory.getZoomToRectMode(network));
                }
            }
        });
    }
}
