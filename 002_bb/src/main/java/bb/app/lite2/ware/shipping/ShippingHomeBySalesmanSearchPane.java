/*
 * Home page search that lists shippers by salesman. The ShipperListUI built in getSearchResultUI
 * pages and counts results for the entered salesman. Its quick-search methods repeat the same
 * server calls with the quick-search text instead. Titles are the localized prefix followed by the
 * searched text and a closing quote.
 */
package bb.app.lite2.ware.shipping;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class ShippingHomeBySalesmanSearchPane
    extends HomePageSingleTextFieldSearchPane
{
    public ShippingHomeBySalesmanSearchPane()
    {
        super(WareHouseUtil.getString("ShippingHomeBySalesmanSearchPane.2SearcbySalesman"), true);
    }

    protected ClientUI getSearchResultUI(final String input) throws
        ServerActionException
    {
        ShipperListUI ui = new ShipperListUI()
        {
            // Fetches one page for the captured input, using the list's firstIndex and length.
            public Collection queryFromServer(int firstIndex, int length) throws
                ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    findShipperListResultsBySalesman(input, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    getShipperListResultsCountBySalesman(input);
            }

            // Quick-search count and data use searchText, so each new quick search is queried on
            // its own, separate from the original input.
            public int getCountOnQuickSearch(String searchText) throws
                ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    getShipperListResultsCountBySalesman(searchText);
            }

            public Collection getDataOnQuickSearch(String searchText,
                int firstIndex, int length) throws ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    findShipperListResultsBySalesman(searchText, firstIndex, length);
            }

            public String getQuickSearchTitle(String searchText)
            {
                return WareHouseUtil.getString("ShippingHomeBySalesmanSearchPane.AllShippersthatSalesmanstarts") +
                    searchText + "\".";
            }
        };
        // For input "JS", the title ends in JS". The header uses the identical text.
        ui.setTitle(WareHouseUtil.getString("ShippingHomeBySalesmanSearchPane.AllShippersthatSalesmanstarts") +
                    input +
                    "\".");
        ui.setHeaderTitle(WareHouseUtil.getString("ShippingHomeBySalesmanSearchPane.AllShippersthatSalesmanstarts") +
                          input +
                          "\".");
        return ui;
    }
}
