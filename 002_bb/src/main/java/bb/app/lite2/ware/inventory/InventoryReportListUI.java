/*
 * Sets up an abstract list of InventoryReportListResult rows, with a fixed localized header title
 * and a table built by InventoryReportTable; subclasses supply the data.
 */
package bb.app.lite2.ware.inventory;

import bb.common.InventoryReportListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.ware.WareHouseUtil;

import calralia.table.TTable;

public abstract class InventoryReportListUI extends AbstractListUI {
    public InventoryReportListUI() {
        super(false);
    }

    protected Class getVOClass() {
        return InventoryReportListResult.class;
    }

    public String getHeaderTitle() {
        return WareHouseUtil.getString("InventoryHomePageHistoryInventorySearchPane.2Seachmonthlyinventoryreport");
    }

    /**
     * A new InventoryReportTable is created on each call.
     */
    protected TTable createTable() {
        return new InventoryReportTable();
    }
}
