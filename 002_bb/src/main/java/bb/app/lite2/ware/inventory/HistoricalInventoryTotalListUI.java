package bb.app.lite2.ware.inventory;

import bb.common.InventoryTotalCostResult;
import bb.gui.base.AbstractListUI;

import calralia.table.TTable;

/**
 * This UI is used to show Historical inventory totals. Not include detailed inventory records.
 */
public abstract class HistoricalInventoryTotalListUI extends AbstractListUI
{
    /**
     * Totals-only list; rows are InventoryTotalCostResult values shown in a
     * HistoricalInventoryTotalTable.
     */
    public HistoricalInventoryTotalListUI()
    {
        super(false);
    }

    protected Class getVOClass()
    {
        return InventoryTotalCostResult.class;
    }

    protected TTable createTable()
    {
        return new HistoricalInventoryTotalTable();
    }
}
