/*
 * Defines a home-page search that lists inventory parts together with their min and max
 * quantities, filtered by a product code and a date range. The constructor lays out three
 * label/field pairs: a text field for the code, a date picker starting at the first day of the
 * current month, and a second date picker. getSearchResultUI returns an anonymous
 * PosInventoryListUI that reads those fields back by position. That UI uses them to count rows and
 * to fetch pages from WarehouseServerActionManager, and it declares the result table's columns.
 */
package pos.report;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;

public class InventoryHomePageSearchPartWithMinMaxQty
        extends HomePageMultiRowSearchPane
{
    public InventoryHomePageSearchPartWithMinMaxQty()
    {
        // Labels and components are paired by array position. The getters in getSearchResultUI
        // read positions 0, 1 and 2 and cast them to String, Date and Date, so reordering these
        // arrays must be mirrored there.
        super(new String[]
                     {
                     WareHouseUtil.getString("InventoryHomePageSearchInventoryPane.ProductCode"),
                     GeneralUtil.getString("General.FromDateSemicolon"),
                     GeneralUtil.getString("General.ToDateSemicolon")
                     },

                new JComponent[]
                     {
                     new JTextField(),
                     new JDatePicker(ClientUtil.getMonthFirstDay()),
                     new JDatePicker()
                     }, WareHouseUtil.getString("InventoryHomePageSearchPartWithMinMaxQty.Title"));

    }

    /**
     * Each call builds a new list UI. That UI keeps no copy of the search values; its getters read
     * the current field values every time a count or page is requested.
     */
    public ClientUI getSearchResultUI() throws ServerActionException
    {
        PosInventoryListUI ui = new PosInventoryListUI()
        {
            private String getProductCode()
            {
                return (String) getValue(0);
            }

            private Date getFromDate()
            {
                return (Date) getValue(1);
            }

            private Date getToDate()
            {
                return (Date) getValue(2);
            }

            //let the retuened size, listUI to set the information;
            public int getTotalCount() throws ServerActionException
            {
                // Only the product code goes into the count; the from and to dates are not part of
                // it, while queryFromServer does pass them.
                return WarehouseServerActionManager.getInstance().
                        getInventoryListResultCountOnlyWithMinAndMaxQty(getProductCode());
            }

            public Collection queryFromServer(int firstIndex, int length) throws
                    ServerActionException
            {
                // firstIndex and length come from the list UI's paging and are passed through
                // unchanged, along with the code and both dates as read at the time of the call.
                return WarehouseServerActionManager.getInstance().findInventoryListWithMinAndMaxQty(
                        getProductCode(),
                        getFromDate(), getToDate(), firstIndex, length);
            }

            public String getHeaderTitle()
            {
                return WareHouseUtil.getString("InventoryHomePageSearchPartWithMinMaxQty.Title");

            }

            // Builds the column definitions for the result table, one ElementAttribute per column,
            // added in display order. Each binds a "bb2."-prefixed property path to a localized
            // header, and most take a renderer for the cell.
            public ArrayList<ElementAttribute> initAttribute()
            {
                ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
                attributes.add(HyperElementTable.
                        createClientProperty("bb2.part", WareHouseUtil.getString(
                        "InventoryListResu.Part"), false,
                                             new BB2PartWithoutPARenderer()));

                attributes.add(HyperElementTable.
                        createClientProperty("bb2.part.partPk.partType", WareHouseUtil.
                        getString("InventoryListResult.PartType"), false));
                // Unlike the other columns, the description passes a boolean true in place of a
                // renderer.
                attributes.add(HyperElementTable.
                        createClientProperty("bb2.description", WareHouseUtil.getString(
                        "InventoryListResu.Description"), false, true));
                attributes.add(HyperElementTable.
                        createClientProperty("bb2.productCode", WareHouseUtil.getString(
                        "InventoryListResu.ProductCode"), false));
                // Min and max quantity, sold and margin use RightRenderer. On hand, on order, cost
                // and list price use their own dedicated renderers.
                attributes.add(HyperElementTable.createClientProperty("bb2.minQty",
                        WareHouseUtil.getString("InventoryListResu.MinQty"),
                        false, new RightRenderer()));

                attributes.add(HyperElementTable.createClientProperty("bb2.maxQty",
                        WareHouseUtil.getString("InventoryListResu.MaxQty"),
                        false, new RightRenderer()));

                attributes.add(HyperElementTable.
                        createClientProperty("bb2.onhand", WareHouseUtil.getString(
                        "InventoryListResu.OnHand"), false, new OnHandRenderer()));

                attributes.add(HyperElementTable.
                        createClientProperty("bb2.onOrder", GeneralUtil.getString(
                        "OnOrder"), false, new OnOrderRenderer()));

                attributes.add(HyperElementTable.
                        createClientProperty("bb2.cost", WareHouseUtil.getString(
                        "InventoryListResu.Cost"), false,
                                             new CostControlledDecimalRenderer()));

                attributes.add(HyperElementTable.
                        createClientProperty("bb2.listPrice", WareHouseUtil.getString(
                        "InventoryListResu.ListPrice"), false,
                                             new PriceControlledDecimalRenderer()));
                attributes.add(HyperElementTable.
                        createClientProperty("bb2.sold", WareHouseUtil.getString(
                        "PosInventoryListUI.Sold"), false, new RightRenderer()));

                attributes.add(HyperElementTable.
                        createClientProperty("bb2.profitMarginByAvgCost",
                                             WareHouseUtil.getString(
                        "PosInventoryListUI.GrossProfitMargin"), false,
                                             new RightRenderer()));
                return attributes;
            }
        };

        return ui;
    }
}
