/*
 * Drag button whose payload names Node by default, or any element class passed to the second
 * constructor.
 */
package calralia.network.toolbar;

import calralia.Node;
import calralia.network.TNetwork;

public class NetworkCreateNodeButton extends BaseNetworkDnDButton {

    public NetworkCreateNodeButton(TNetwork network) {
        this(network, Node.class);
    }

    public NetworkCreateNodeButton(TNetwork network, Class elementType) {
        super(network, elementType);
    }

}
