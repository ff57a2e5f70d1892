/*
 * Toolbar button whose every click asks the network for its zoomer and calls zoomIn on it, keeping
 * no state itself.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.TNetwork;

public class NetworkZoomInButton extends BaseNetworkButton {

    public NetworkZoomInButton(final TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                network.getZoomer().zoomIn();
            }
        });
    }
}
