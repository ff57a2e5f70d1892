/*
 * Toolbar button that opens a print preview of the given network: each click asks the network for
 * its printer and calls preview on it.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.TNetwork;

public class NetworkPrintPreviewButton extends BaseNetworkButton {

    public NetworkPrintPreviewButton(final TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                network.getPrinter().preview();
            }
        });
    }

}
