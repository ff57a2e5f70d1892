/*
 * Offers a single text field whose entered text is passed unchanged to a new RollUpListUI that
 * lists the standard-cost roll-up result.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

public class InventoryHomePageRollUpPane extends HomePageSingleTextFieldSearchPane {

    public InventoryHomePageRollUpPane() {
        super(WareHouseUtil.getString("InventoryHomePageRollUPStdCostPane.2RollUpStdCost"), true);
    }

    public ClientUI getSearchResultUI(String input) throws ServerActionException {
        return new RollUpListUI(input);
    }
}
