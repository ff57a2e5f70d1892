package calralia.network.ui;

import calralia.Rack;
import calralia.network.TNetwork;

/**
 * The Default ElementUI for Rack
 */
public class RackUI extends BaseEquipmentUI {

    /**
     * Adds nothing to BaseEquipmentUI; a Rack is drawn as any base equipment.
     */
    public RackUI(TNetwork network, Rack element) {
        super(network, element);
    }
}
