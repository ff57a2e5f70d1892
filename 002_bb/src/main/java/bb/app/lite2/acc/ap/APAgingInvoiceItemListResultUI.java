/*
 * Base list UI for the line-item AP aging report. Its rows are APAgingItemListResult objects shown
 * in APAgingItemsTable, and actions go through an APAgingInvoiceItemManager, which returns no
 * detail or add UI. Subclasses supply the count and page queries.
 */
package bb.app.lite2.acc.ap;

import bb.common.APAgingItemListResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;

import calralia.table.TTable;

public abstract class APAgingInvoiceItemListResultUI extends AbstractListUI {

       
    protected AbstractActionManager createActionManager() {
        return new APAgingInvoiceItemManager(this);
    }

    @Override
    protected Class getVOClass() {
        return APAgingItemListResult.class;
    }

    @Override
    protected TTable createTable() {
        return new APAgingItemsTable(  );
    }
      
    @Override
    public String getHeaderTitle() {
        return AccountingUtil.getString("APAgingControlPane.AccountsPayableAgingReportLineItemDetails");
    }
}
