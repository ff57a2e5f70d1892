/*
 * Link-creation toggle that selects the network's create-link mode for LinkSubNetwork elements.
 */
package calralia.network.toolbar;

import calralia.LinkSubNetwork;
import calralia.network.TNetwork;

public class NetworkCreateLinkSubNetworkButton extends NetworkCreateLinkButton {

    public NetworkCreateLinkSubNetworkButton(TNetwork network) {
        super(network, LinkSubNetwork.class);
    }
}
