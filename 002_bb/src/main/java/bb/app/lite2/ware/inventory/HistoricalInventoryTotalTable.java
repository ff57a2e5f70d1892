/*
 * Shows one row per historical inventory total, with on-hand, QA, WIP, SIP and overall columns,
 * each at average cost, standard cost and list price, followed by a Detail column. Clicking a
 * Detail cell passes that row's result and the table last painted by the Detail renderer to
 * showDetail. showDetail opens a search pane listing that date's historical inventory records. The
 * detail list reads the table's showOnhandZero flag on every count and page query, so changing the
 * flag affects later queries of lists that are already open.
 */
package bb.app.lite2.ware.inventory;

import bb.common.InventoryTotalCostResult;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.DefaultHyperRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTable;

import calralia.ElementAttribute;

public class HistoricalInventoryTotalTable extends HyperElementTable
{
    /**
     * Whether detail lists include records with zero on hand; defaults to false and is read live
     * by showDetail's queries rather than copied when a list opens.
     */
    private boolean showOnhandZero = false;

    public HistoricalInventoryTotalTable()
    {
        // The order of this list is the column order; each entry binds a "bb2."-prefixed property
        // name to a header looked up through getI18NString.
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        att.add(createClientProperty(prefix + "date", getI18NString("Date")));
        att.add(createClientProperty(prefix + "totalOnhandAvgCost", getI18NString("totalOnhandAvgCost")));
        att.add(createClientProperty(prefix + "totalOnhandStdCost", getI18NString("totalOnhandStdCost")));
        att.add(createClientProperty(prefix + "totalOnhandListPrice", getI18NString("totalOnhandListPrice")));
        att.add(createClientProperty(prefix + "totalInQaAvgCost", getI18NString("totalInQaAvgCost")));
        att.add(createClientProperty(prefix + "totalInQaStdCost", getI18NString("totalInQaStdCost")));
        att.add(createClientProperty(prefix + "totalInQaListPrice", getI18NString("totalInQaListPrice")));
        att.add(createClientProperty(prefix + "totalInWipAvgCost", getI18NString("totalInWipAvgCost")));
        att.add(createClientProperty(prefix + "totalInWipStdCost", getI18NString("totalInWipStdCost")));
        att.add(createClientProperty(prefix + "totalInWipListPrice", getI18NString("totalInWipListPrice")));
        att.add(createClientProperty(prefix + "totalInSipStdCost",getI18NString("totalInSipStdCost")));
        att.add(createClientProperty(prefix + "totalInSipAvgCost", getI18NString("totalInSipAvgCost")));
        att.add(createClientProperty(prefix + "totalInSipListPrice", getI18NString("totalInSipListPrice")));
        att.add(createClientProperty(prefix + "totalInventoryAvgCost", getI18NString("totalInventoryAvgCost")));
        att.add(createClientProperty(prefix + "totalInventoryStdCost", getI18NString("totalInventoryStdCost")));
        att.add(createClientProperty(prefix + "totalInventoryListPrice", getI18NString("totalInventoryListPrice")));
        // The Detail column's property name carries the localized Detail label after a "text:"
        // marker, and its cells are drawn and clicked through a DetailRenderer.
        att.add(createClientProperty(
            prefix + "text:" + getI18NString("Detail"),
            getI18NString("Detail"), false, new DetailRenderer()));
        // The attribute list is registered for BB2Node elements before initExtendColumn runs, so
        // the columns already exist when it is called.
        registerElementClassAttributes(BB2Node.class, att);
        this.initExtendColumn();
    }

    public void setShowOnhandZero(boolean showOnhandZero)
    {
        this.showOnhandZero = showOnhandZero;
    }

    public boolean showOnhandZero()
    {
        return showOnhandZero;
    }

    /**
     * Static renderer for the Detail column; it has no enclosing table, so it remembers the table
     * it renders into and uses that one when handling clicks.
     */
    public static class DetailRenderer extends DefaultHyperRenderer implements CustomRenderer
    {
        /**
         * Stays null until a cell has been rendered in a HistoricalInventoryTotalTable; showDetail
         * reads the zero on-hand flag from it.
         */
        private HistoricalInventoryTotalTable table = null;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Rendering in any other JTable leaves the previously remembered table unchanged.
            if (table instanceof HistoricalInventoryTotalTable)
            {
                this.table = (HistoricalInventoryTotalTable) table;
            }
            return this;
        }

        /**
         * Values that are not InventoryTotalCostResult are ignored; otherwise the row's result and
         * the remembered table are handed to showDetail.
         */
        public void actionPerformed(Component parent, Object value)
        {
            if (value instanceof InventoryTotalCostResult)
            {
                InventoryTotalCostResult result = (InventoryTotalCostResult) value;
                showDetail(result, table);

            }

        }

    }

    /**
     * The pane's result UI is a HistoricalInventoryListUI whose count and page queries are bound
     * to this result's date and to the given table.
     */
    public static void showDetail(final InventoryTotalCostResult result, final HistoricalInventoryTotalTable table)
    {
        HomePageBaseSearchPane pane = new HomePageBaseSearchPane("2Search")
        {
            public ClientUI getSearchResultUI() throws ServerActionException
            {
                HistoricalInventoryListUI ui = new HistoricalInventoryListUI()
                {
                    public int getTotalCount() throws ServerActionException
                    {
                        // The count and page queries pass the same arguments (two empty strings,
                        // the row's date, the table's current flag), so the total count matches
                        // the rows that are paged in.
                        return WarehouseServerActionManager.getInstance().getHistoricalInventorysCount("", "", result.getDate(), table.showOnhandZero());
                    }

                    public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
                    {
                        // firstIndex and maxLength come from the list's paging; the other
                        // arguments repeat those of getTotalCount.
                        return WarehouseServerActionManager.getInstance().findHistoricalInventorys("", "", result.getDate(), table.showOnhandZero(),
                            firstIndex, maxLength);
                    }

                    public String getHeaderTitle()
                    {
                        return WareHouseUtil.getString("InventoryHomePage.HistoricalInventory");
                    }

                };
                return ui;
            }
        };
        // Clicking the search button in code runs the search at once, so the detail results appear
        // without user input.
        pane.getSearchButton().doClick();
    }

    /**
     * Every header key is prefixed with "HistoricalInventoryTotalTable.", so all of this table's
     * labels share one resource prefix.
     */
    private String getI18NString(String key)
    {
        return WareHouseUtil.getString("HistoricalInventoryTotalTable." + key);
    }
}
