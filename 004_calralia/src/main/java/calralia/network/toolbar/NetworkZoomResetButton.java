/*
 * Toolbar button whose every click asks the network's zoomer to reset the zoom by calling
 * zoomReset; it keeps no state itself.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.TNetwork;

public class NetworkZoomResetButton extends BaseNetworkButton {

    public NetworkZoomResetButton(final TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                network.getZoomer().zoomReset();
            }
        });
    }
}
