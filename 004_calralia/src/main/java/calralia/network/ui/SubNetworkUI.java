/*
 * UI for a resizable subnetwork node that opens the subnetwork inside the owning network when it
 * receives gesture code 2.
 */
package calralia.network.ui;

import java.awt.event.MouseEvent;

import calralia.SubNetwork;
import calralia.TSubNetwork;
import calralia.network.TNetwork;

public class SubNetworkUI extends ResizableNodeUI {

    public SubNetworkUI(TNetwork network, SubNetwork subNetwork) {
        super(network, subNetwork);
    }

    public SubNetwork getSubNetwork() {
        return (SubNetwork) element;
    }

    public void performAction(int gesture, MouseEvent e) {
        switch (gesture) {
            // double click
            case 2:
                // Other gesture codes are ignored, and the element is cast to TSubNetwork, so it
                // must be one.
                network.loadAndEnterSubNetwork((TSubNetwork) element);
        }
    }
}
