/*
 * Push button that, on each click, calls print on the printer object the network returns; the
 * button holds no state of its own.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.TNetwork;

public class NetworkPrintButton extends BaseNetworkButton {

    public NetworkPrintButton(TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                network.getPrinter().print();
            }
        });
    }
}
