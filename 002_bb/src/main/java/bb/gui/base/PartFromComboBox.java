package bb.gui.base;

import bb.gui.swing.GeneralComboBox;

/**
 * Where a part is kept: the inventory or the tool room.
 */
public class PartFromComboBox extends GeneralComboBox {

	public PartFromComboBox() {
		super(new String[] { "INVENTORY", "TOOL ROOM" });
	}
}
