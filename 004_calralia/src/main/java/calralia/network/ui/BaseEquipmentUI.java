/*
 * Equipment UI that adds no behaviour to the resizable node UI; it only narrows the constructor to
 * equipment.
 */
package calralia.network.ui;

import calralia.BaseEquipment;
import calralia.network.TNetwork;

public class BaseEquipmentUI extends ResizableNodeUI {

	public BaseEquipmentUI(TNetwork network, BaseEquipment equipment) {
		super(network, equipment);
	}

}
