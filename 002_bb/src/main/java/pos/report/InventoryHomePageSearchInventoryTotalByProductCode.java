/*
 * Search pane for the home page. It takes a product code and returns a PosInventoryListUI that
 * shows inventory totals per product code: code, total cost, total retail and gross profit margin.
 * The list pages its data through getTotalCount and queryFromServer, both using the product code
 * captured from the search. The result screen's quick-search box runs the same two warehouse
 * server calls with its own text. Each title switches between a general string and a per-code
 * string depending on whether the text is empty.
 */
package pos.report;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;

public class InventoryHomePageSearchInventoryTotalByProductCode extends HomePageSingleTextFieldSearchPane{

	public InventoryHomePageSearchInventoryTotalByProductCode() {
		super(WareHouseUtil.getString("InventoryHomePageSearchInventoryTotalByProductCode.Title"),
				true);
	}

	@Override
	public ClientUI getSearchResultUI(final String productCode) throws ServerActionException {
        // The anonymous subclass captures productCode, so every count and page request on this
        // result screen reuses the code the user searched for.
        PosInventoryListUI ui = new PosInventoryListUI()
        {

            @Override
            public ArrayList<ElementAttribute> initAttribute()
            {
                // This column set is the list's whole attribute list, built fresh on each call.
                ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
                attributes.add(HyperElementTable.createClientProperty("bb2.productCode", WareHouseUtil.getString("InventoryListResu.ProductCode"), false));
                
                attributes.add(HyperElementTable.createClientProperty("bb2.cost", WareHouseUtil.getString("InventoryListResu.TotalCost"), false, new NumberwithTwoRenderer()));
                attributes.add(HyperElementTable.createClientProperty("bb2.listPrice", WareHouseUtil.getString("InventoryListResu.TotalRetail"), false, new NumberwithTwoRenderer()));
                
                // The margin column uses a plain right-aligned renderer, while cost and retail use
                // the two-decimal number renderer.
                attributes.add(HyperElementTable.createClientProperty("bb2.profitMarginByAvgCost", WareHouseUtil.getString("PosInventoryListUI.GrossProfitMargin"), false, new RightRenderer()));


                    return attributes;
            }
            
            @Override
            public int getTotalCount() throws ServerActionException
            {
        		// The count and page calls must filter by the same code so that paging stays
        		// consistent with the total.
        		return WarehouseServerActionManager.getInstance().getInventoryTotalCountByProductCode(productCode);
            }


            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
            {
                // firstIndex and length select one page of results, starting at firstIndex and
                // holding at most length rows.
                return WarehouseServerActionManager.getInstance().findInventoryTotalByProductCode(productCode, firstIndex, length);
            }
            
            @Override
            public String getHeaderTitle()
            {
                // A null or empty code falls back to the general title. The code is still passed
                // as an argument to that string.
                if (productCode == null || "".equals(productCode))
                {
                    return WareHouseUtil.getString("InventoryHomePageSearchInventoryTotalByProductCode.Title", productCode);
                }
                else
                {
                    return WareHouseUtil.getString("InventoryHomePageSearchInventoryTotalByProductCode.ByProductCode", productCode);
                }
            }

            @Override
            public Collection getDataOnQuickSearch(String searchText, int firstIndex, int maxLength) throws ServerActionException
            {
                // Quick search ignores the originally captured code and filters only by the text
                // typed into the result screen.
                return WarehouseServerActionManager.getInstance().findInventoryTotalByProductCode(searchText, firstIndex, maxLength);
            }

            @Override
            public int getCountOnQuickSearch(String searchText) throws ServerActionException
            {
                return WarehouseServerActionManager.getInstance().getInventoryTotalCountByProductCode(searchText);
            }

            @Override
            public String getQuickSearchTitle(String searchText)
            {
                // The title rule for quick search is the same as for the header: empty or null
                // text gives the general title, and other text gives the per-code title.
                if (searchText == null || "".equals(searchText))
                {
                    return WareHouseUtil.getString("InventoryHomePageSearchInventoryTotalByProductCode.Title", searchText);
                }
                else
                {
                    return WareHouseUtil.getString("InventoryHomePageSearchInventoryTotalByProductCode.ByProductCode", searchText);
                }
            }
        };
        
      
        return ui;
	}

}
