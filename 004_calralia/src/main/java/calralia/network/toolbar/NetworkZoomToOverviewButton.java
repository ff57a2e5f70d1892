/*
 * Toolbar button whose every click asks the network's zoomer to zoom to an overview, passing 10
 * and 10 as its two arguments.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.TNetwork;

public class NetworkZoomToOverviewButton extends BaseNetworkButton {
    public NetworkZoomToOverviewButton(final TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                network.getZoomer().zoomToOverview(10, 10);
            }
        });
    }
}
