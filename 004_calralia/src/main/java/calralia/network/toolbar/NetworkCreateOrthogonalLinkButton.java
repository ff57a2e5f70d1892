/*
 * Link-creation toggle that selects the network's create-link mode for OrthogonalLink.
 */
package calralia.network.toolbar;

import calralia.OrthogonalLink;
import calralia.network.TNetwork;

public class NetworkCreateOrthogonalLinkButton extends NetworkCreateLinkButton {

    public NetworkCreateOrthogonalLinkButton(TNetwork network) {
        super(network, OrthogonalLink.class);
    }

}
