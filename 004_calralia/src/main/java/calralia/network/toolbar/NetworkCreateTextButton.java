/*
 * Drag button whose payload names Text by default, as "className:calralia.Text", or another class
 * given to the second constructor.
 */
package calralia.network.toolbar;

import calralia.Text;
import calralia.network.TNetwork;

public class NetworkCreateTextButton extends BaseNetworkDnDButton {

    public NetworkCreateTextButton(TNetwork network) {
        this(network, Text.class);
    }

    public NetworkCreateTextButton(TNetwork network, Class elementType) {
        super(network, elementType);
    }
}
