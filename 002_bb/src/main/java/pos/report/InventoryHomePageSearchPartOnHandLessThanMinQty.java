/*
 * Search pane for the home page. It takes a product code and opens a PosInventoryListUI fed by the
 * warehouse server's min-quantity inventory queries for that code. Count and page requests use the
 * captured code, while quick search on the result screen uses the typed text with the same fixed
 * extra arguments. The list keeps the base class's columns, and the table is switched to local
 * sorting before the screen is returned.
 */
package pos.report;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class InventoryHomePageSearchPartOnHandLessThanMinQty extends HomePageSingleTextFieldSearchPane
{
    public InventoryHomePageSearchPartOnHandLessThanMinQty()
    {
        super(WareHouseUtil.getString("InventoryHomePageSearchPartOnHandLessThanMinQty.2SearchPartOnHandMinQtyByProductCode"), true);
    }

    @Override
    public ClientUI getSearchResultUI(final String productCode) throws ServerActionException
    {
        PosInventoryListUI ui = new PosInventoryListUI()
        {
            @Override
            public int getTotalCount() throws ServerActionException
            {
                // The extra arguments "", false and null are the same in all four server calls, so
                // every count matches the rows its paired query returns.
                return WarehouseServerActionManager.getInstance().getInventoryListResultCountOnlyWithMinQty(productCode, "", false, null);
            }

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
            {
                // firstIndex and length give the page window requested by the list.
                return WarehouseServerActionManager.getInstance().findInventoryListResultOnlyWithMinQty(productCode, "", false, null, firstIndex, length);
            }

            @Override
            public String getHeaderTitle()
            {
                // An empty or null code shows the generic search title without inserting the code.
                // Otherwise the code is formatted into the title.
                if (productCode == null || "".equals(productCode))
                {
                    return WareHouseUtil.getString("InventoryHomePageSearchPartOnHandLessThanMinQty.2SearchPartOnHandMinQtyByProductCode");
                }
                else
                {
                    return WareHouseUtil.getString("InventoryHomePageSearchPartOnHandLessThanMinQty.Title", productCode);
                }
            }

            @Override
            public Collection getDataOnQuickSearch(String searchText, int firstIndex, int maxLength) throws ServerActionException
            {
                return WarehouseServerActionManager.getInstance().findInventoryListResultOnlyWithMinQty(searchText, "", false, null, firstIndex, maxLength);
            }

            @Override
            public int getCountOnQuickSearch(String searchText) throws ServerActionException
            {
                // Quick search counts by the typed text alone, not by the code captured from the
                // original search.
                return WarehouseServerActionManager.getInstance().getInventoryListResultCountOnlyWithMinQty(searchText, "", false, null);
            }

            @Override
            public String getQuickSearchTitle(String searchText)
            {
                if (searchText == null || "".equals(searchText))
                {
                    return WareHouseUtil.getString("InventoryHomePageSearchPartOnHandLessThanMinQty.2SearchPartOnHandMinQtyByProductCode");
                }
                else
                {
                    return WareHouseUtil.getString("InventoryHomePageSearchPartOnHandLessThanMinQty.Title", searchText);
                }
            }
        };
        
        // Local sorting is switched on here, unlike the total-by-code search, which leaves the
        // table at the base class's default.
        ui.getTable().setLocalSortable(true);
        
        return ui;
    }

}
