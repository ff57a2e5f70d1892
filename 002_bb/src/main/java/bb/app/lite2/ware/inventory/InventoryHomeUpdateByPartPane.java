/*
 * A home-page form that opens the inventory adjustment screen for one part. getSearchResultUI
 * reads the part number and type, rejects an empty number, and checks that the part exists and is
 * not deleted. On success it creates the update UI and opens it as a tab itself. Every path
 * returns null, so the caller never gets a result UI back; failures show a message instead.
 */
package bb.app.lite2.ware.inventory;

import bb.common.BB2Part;
import bb.gui.AbstractMainUI;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.man.ManufacturingUtil;
import bb.gui.man.toolroom.ToolActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import javax.swing.JComponent;

public class InventoryHomeUpdateByPartPane extends HomePageMultiRowSearchPane {

	public InventoryHomeUpdateByPartPane() {
		super(new String[] {
				EngineeringUtil
						.getString("PartHomePageBaseSearchPane.PartNumber"),
				EngineeringUtil
						.getString("PartHomePageBaseSearchPane.PartType") },
				new JComponent[] { new PartNumberBrowsePane(),
						new PartTypeComboBox() }, WareHouseUtil
						.getString("InventoryHomeUpdateByPartPane.2UpdatebyPN"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Components are read by child index. The casts require child 1 to be the part number pane
		// and child 3 to be the type combo, as laid out by the base pane from the constructor
		// arrays.
		String partNumber = ((PartNumberBrowsePane) getComponent(1)).getText();
		String partType = ((PartTypeComboBox) getComponent(3))
				.getSelectedItem().toString();
		// The source is fixed to "INVENTORY". The part key built from number, type and source is
		// what the existence and deletion checks look up.
		String partComeFrom = "INVENTORY";
		BB2Part bb2Part = new BB2Part(partNumber, partType, partComeFrom);

		// An empty part number stops here with a message, before any server lookup.
		if ("".equals(partNumber)) {
			CommonUI.showMessage(this, WareHouseUtil
					.getString("InventoryHomeUpdateByPartPane.PartNumberRequired"));
			return null;
		}
		// A part that does not exist, or whose number is "NA" in any letter case, is rejected. A
		// deleted part is rejected by the next branch.
		if ((partComeFrom.equalsIgnoreCase("INVENTORY")
				&& (!PartActionManager.isPartExistent(bb2Part.getPartPk()) || partNumber
						.equalsIgnoreCase("NA")))) {
			EngineeringUtil.showPartNotExist(this, bb2Part.getPartPk());
			return null;
		} else if (partComeFrom.equalsIgnoreCase("INVENTORY")
				&& PartActionManager.isPartDelete(bb2Part.getPartPk())) {
			EngineeringUtil.showPartDelete(this, bb2Part.getPartPk());
			return null;
		} else if (partComeFrom.equalsIgnoreCase("TOOL ROOM")
				&& (!ToolActionManager.isToolExistent(bb2Part.getPartPk()) || partNumber
						.equalsIgnoreCase("NA"))) {
			ManufacturingUtil.showToolNotExist(this, bb2Part.getPartPk());
			return null;
		} else if (partComeFrom.equalsIgnoreCase("TOOL ROOM")
				&& ToolActionManager.isToolInactive(bb2Part.getPartPk())) {
			ManufacturingUtil.showToolInactive(this, bb2Part.getPartPk());
			return null;
		}
		// The update UI is shown as a new tab in the main window rather than returned to the
		// caller.
		ClientUI ui = InventoryAdjustmentActionManager.createUpdateUI(this,
				bb2Part);
		AbstractMainUI.getInstance().showTab(ui);
		return null;
	}

}
