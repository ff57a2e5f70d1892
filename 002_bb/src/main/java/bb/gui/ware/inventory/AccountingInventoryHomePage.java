/*
 * Fills the two hooks of the inventory home page base class for the accounting view.
 * addLeadingPanes puts an update-by-part search pane into the leading group. addAdditionTabs
 * builds one extra tab whose two group panes hold the standard-cost change panes and the BOM cost
 * roll-up panes.
 */
package bb.gui.ware.inventory;

import bb.app.lite2.ware.inventory.AbstractInventoryHomePage;
import bb.app.lite2.ware.inventory.InventoryHomePagePartCostVariancePane;
import bb.app.lite2.ware.inventory.InventoryHomePageRollUpPane;
import bb.app.lite2.ware.inventory.InventoryHomeUpdateByPartPane;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.inventory.changestdcost.ChangeStdCostHomePageSearchPane;
import bb.gui.ware.inventory.rollupcost.RollUpBomStdCostHomePageSearchPane;

public class AccountingInventoryHomePage extends AbstractInventoryHomePage{
	
	@Override
	protected void addLeadingPanes(HomePageGroupPane group) {
		group.addSearchPane(new InventoryHomeUpdateByPartPane(),2);
	}

	@Override
	protected void addAdditionTabs() {
		// Group panes 0 and 1 are filled below: the first with standard-cost change panes, the
		// second with roll-up panes.
		HomePageTabPane rollUpPane = new HomePageTabPane(1,2);
		HomePageGroupPane group = rollUpPane.getGroupPane(0);
		// Each group starts with a call that passes a null pane and a localized title. The add,
		// search and variance or roll-up panes follow in the order they are added.
		group.addSearchPane(null, WareHouseUtil.getString("InventoryHomePage.ChangeStdCost"));
		group.addSearchPane(new AccountingInventoryHomePageAddStdCostChangePane());
		group.addSearchPane(new ChangeStdCostHomePageSearchPane());
		group.addSearchPane(new InventoryHomePagePartCostVariancePane());

		group = rollUpPane.getGroupPane(1);
		group.addSearchPane(null, WareHouseUtil.getString("InventoryHomePage.RollUP"));
		group.addSearchPane(new AccountingInventoryHomePageAddRollUpBomStdCostPane());
		group.addSearchPane(new RollUpBomStdCostHomePageSearchPane());
		group.addSearchPane(new InventoryHomePageRollUpPane());

		addTabPane(rollUpPane, WareHouseUtil.getString("InventoryHomePage.RollUPManagement"));
	}
	
	

}
