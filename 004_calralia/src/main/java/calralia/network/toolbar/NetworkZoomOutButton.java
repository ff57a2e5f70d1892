/*
 * Toolbar button whose every click asks the network for its zoomer and calls zoomOut on it,
 * keeping no state itself.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.TNetwork;

public class NetworkZoomOutButton extends BaseNetworkButton {

    public NetworkZoomOutButton(final TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                network.getZoomer().zoomOut();
            }
        });
    }
}
