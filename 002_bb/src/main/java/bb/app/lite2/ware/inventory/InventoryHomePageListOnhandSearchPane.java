/*
 * Home page entry that lists on-hand inventory by running the search of a fresh
 * InventoryHomePageSearchInventoryPane.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.ware.WareHouseUtil;

public class InventoryHomePageListOnhandSearchPane extends HomePageBaseSearchPane {

    public InventoryHomePageListOnhandSearchPane() {
        super(WareHouseUtil.getString("InventoryHomePageListOnhandSearchPane.InventoryListOnhand"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // Searching here clicks the search button of a new inventory search pane, so that pane
        // does the work; this method itself returns no result UI.
        new InventoryHomePageSearchInventoryPane().getSearchButton().doClick();
        return null;
    }
}
