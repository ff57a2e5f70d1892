/*
 * Toolbar button whose every click calls zoomBack on the given network; the button keeps no state
 * of its own.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.TNetwork;

public class NetworkZoomBackButton extends BaseNetworkButton {

    public NetworkZoomBackButton(final TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                network.zoomBack();
            }
        });
    }    
}
