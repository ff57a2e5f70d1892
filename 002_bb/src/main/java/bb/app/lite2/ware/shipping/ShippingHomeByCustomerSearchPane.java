/*
 * Home page search that lists shippers for a customer ID typed by the user. getSearchResultUI
 * builds a ShipperListUI whose paged loading and total count use the captured input. Its
 * quick-search methods use whatever search text the list passes in instead. Every one of these
 * methods delegates to the warehouse server manager's customer ID queries.
 */
package bb.app.lite2.ware.shipping;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class ShippingHomeByCustomerSearchPane
    extends HomePageSingleTextFieldSearchPane
{

    public ShippingHomeByCustomerSearchPane()
    {
        super(WareHouseUtil.getString("ShippingHomeByCustomerSearchPane.2SearchbyCustomer"), true);
    }

    protected ClientUI getSearchResultUI(final String input) throws
        ServerActionException
    {
        ShipperListUI ui = new ShipperListUI()
        {
            // Loads one page of results for the original input, passing firstIndex and length
            // unchanged to the server.
            public Collection queryFromServer(int firstIndex, int length) throws
                ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    findShipperListResultsByCustomerId(input, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    getShipperListResultsCountByCustomerId(input);
            }

            // Quick search ignores the original input and counts matches for the newly entered
            // search text.
            public int getCountOnQuickSearch(String searchText) throws
                ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    getShipperListResultsCountByCustomerId(searchText);
            }

            public Collection getDataOnQuickSearch(String searchText,
                int firstIndex, int length) throws ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    findShipperListResultsByCustomerId(searchText, firstIndex, length);
            }

            public String getQuickSearchTitle(String searchText)
            {
                // The title ends with the search text followed by a quote and period. For "AC" it
                // reads as the localized prefix, then AC".
                return WareHouseUtil.getString("ShippingHomeByCustomerSearchPane.AllShippersthatcustomerIDstart") +
                    searchText + "\".";
            }
        };
        // Window title and header get the same prefix, the input and the closing quote.
        ui.setTitle(WareHouseUtil.getString("ShippingHomeByCustomerSearchPane.AllShippersthatcustomerIDstartswith") +
                    input +
                    "\".");
        ui.setHeaderTitle(WareHouseUtil.getString("ShippingHomeByCustomerSearchPane.AllShippersthatcustomerIDstartswith") +
                          input +
                          "\".");
        return ui;
    }
}
