/*
 * Abstract list of AR aging rows of type TempArApAgingVO, shown in an ARAgingInvoiceTable built
 * with false. Subclasses supply the count and page queries, as ARAgingControlPane does.
 */
package bb.app.lite2.acc.ar;

import bb.common.TempArApAgingVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;

import calralia.table.TTable;

/**
 * A/R By ID
 * 
 */
public abstract class ARAgingInvoiceByIdListUI extends AbstractListUI
{

	public ARAgingInvoiceByIdListUI()
	{
		// Removes the quick search pane, so the list can only be filtered by the criteria its
		// creator supplies.
		getOperationPane().deleteQuickSearchPane();
	}

	@Override
	protected Class getVOClass()
	{
		return TempArApAgingVO.class;
	}

	@Override
	protected TTable createTable()
	{
		return new ARAgingInvoiceTable(false);

	}

	public String getHeaderTitle()
	{
		return AccountingUtil.getString("ARAgingControlPane.AccountsReceivableAgingReportDetails");
	}

}
