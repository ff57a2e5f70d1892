/*
 * Defines a home-page search pane with no criteria. Its result view lists high-usage parts,
 * fetched from the warehouse server one page at a time through an anonymous HighUsagePartListUI.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

import javax.swing.JComponent;

public class InventoryHomePageSearchHighUsagePartPane extends HomePageMultiRowSearchPane {

    public InventoryHomePageSearchHighUsagePartPane() {
        // Empty label and component arrays give the pane no input rows, so only the search title
        // is shown.
        super(new String[0], new JComponent[0], WareHouseUtil.getString(
                "InventoryHomePageSearchHighUsagePartPane.2SearchHighUsagePart"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        HighUsagePartListUI ui = new HighUsagePartListUI() {
            // Neither the count nor the page query takes a filter; both depend only on the
            // server's data.
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getHighUsagePartResultsCount();
            }

            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findHighUsagePartResults(firstIndex, maxLength);
            }

            public String getHeaderTitle() {
                return WareHouseUtil.getString("InventoryHomePageSearchHighUsagePartPane.HighUsagePart");
            }
        };
        return ui;
    }

}
