/*
 * Link-creation toggle that selects the network's create-link mode for FlexionLink.
 */
package calralia.network.toolbar;

import calralia.FlexionLink;
import calralia.network.TNetwork;

public class NetworkCreateFlexionLinkButton extends NetworkCreateLinkButton {

    public NetworkCreateFlexionLinkButton(TNetwork network) {
        super(network, FlexionLink.class);
    }

}
