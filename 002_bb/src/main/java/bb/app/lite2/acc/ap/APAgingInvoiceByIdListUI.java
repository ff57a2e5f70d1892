/*
 * Base list UI for the invoice-level AP aging report. Its rows are TempArApAgingVO objects shown
 * in the on-screen form of APAgingInvoiceTable, and the quick search pane is removed. Subclasses
 * supply the server count and page queries.
 */
package bb.app.lite2.acc.ap;

import bb.common.TempArApAgingVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;

import calralia.table.TTable;

public abstract class APAgingInvoiceByIdListUI extends AbstractListUI {
    

    @Override
    protected Class getVOClass() {
        return TempArApAgingVO.class;
    }

    @Override
    protected TTable createTable() {

        return new APAgingInvoiceTable( false );
    }
    
    public APAgingInvoiceByIdListUI() {
        super();
        getOperationPane().deleteQuickSearchPane();
    }

    @Override
    public String getHeaderTitle() {
        return AccountingUtil.getString( "APAgingControlPane.AccountsPayableAgingReportDetails" );
    }

}
