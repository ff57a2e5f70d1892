/*
 * Home page search that lists shippers by sales order number. getSearchResultUI returns an
 * anonymous ShipperListUI. Its initial paging and total count are bound to the entered number,
 * while its quick-search count, data and title use the text supplied with each quick search. All
 * queries go to the warehouse server manager's sales order number lookups.
 */
package bb.app.lite2.ware.shipping;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class ShippingHomeBySalesOrderSearchPane
    extends HomePageSingleTextFieldSearchPane
{
    public ShippingHomeBySalesOrderSearchPane()
    {
        super(WareHouseUtil.getString("ShippingHomeBySalesOrderSearchPane.2SearchbySalesOrder"), true);
    }

    protected ClientUI getSearchResultUI(final String input) throws
        ServerActionException
    {
        ShipperListUI ui = new ShipperListUI()
        {
            // Counts for the quick-search text, not for the number that opened the list.
            public int getCountOnQuickSearch(String searchText) throws
                ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    getShipperListResultsCountBySalesOrderNumber(searchText);
            }

            public Collection getDataOnQuickSearch(String searchText,
                int firstIndex, int length) throws ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    findShipperListResultsBySalesOrderNumber(searchText, firstIndex, length);
            }

            public String getQuickSearchTitle(String searchText)
            {
                return WareHouseUtil.getString("ShippingHomeBySalesOrderSearchPane.AllShippersthatSalesOrderstarts") +
                    searchText + "\".";
            }

            // Pages through results for the captured input; firstIndex and length go straight to
            // the server.
            public Collection queryFromServer(int firstIndex, int length) throws
                ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    findShipperListResultsBySalesOrderNumber(input, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException
            {
                return WarehouseServerActionManager.getInstance().
                    getShipperListResultsCountBySalesOrderNumber(input);
            }
        };
        // The title is the search label, the input and a closing quote. For example, "SO12" ends
        // the title with SO12".
        ui.setTitle(WareHouseUtil.getString("ShippingHomeBySalesOrderSearchPane.2SearchbySalesOrder") +
                    input +
                    "\".");
        ui.setHeaderTitle(WareHouseUtil.getString("ShippingHomeBySalesOrderSearchPane.2SearchbySalesOrder") +
                          input +
                          "\".");
        return ui;
    }
}
