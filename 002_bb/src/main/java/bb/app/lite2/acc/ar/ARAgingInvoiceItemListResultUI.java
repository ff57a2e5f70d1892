/*
 * Abstract list of AR aging line items of type InvoiceAgingItemListResult. It uses its own action
 * manager and table, and subclasses supply the count and page queries, as ARAgingControlPane does.
 */
package bb.app.lite2.acc.ar;

import bb.common.InvoiceAgingItemListResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;

import calralia.table.TTable;

/**
 * A/R aging report by line item.
 */
public abstract class ARAgingInvoiceItemListResultUI extends AbstractListUI
{
	protected AbstractActionManager createActionManager()
	{
		// Wires this list to ARAgingInvoiceItemManager, passing itself so the manager can work on
		// this list.
		return new ARAgingInvoiceItemManager(this);
	}

	@Override
	protected Class getVOClass()
	{
		return InvoiceAgingItemListResult.class;
	}

	@Override
	protected TTable createTable()
	{
		return new ARAgingItemsTable();
	}

	public String getHeaderTitle()
	{
		return AccountingUtil.getString("ARAgingControlPane.AccountsReceivableAgingReportLineItemDetails");
	}
}
