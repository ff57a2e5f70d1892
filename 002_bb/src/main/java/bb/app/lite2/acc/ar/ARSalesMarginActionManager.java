/*
 * Action manager for the sales margin list, with adding, updating, deleting and searching all
 * turned off. Opening a row drills into that customer's invoice items. getDetailUI reads the
 * list's date range from client properties on its table. It then builds an anonymous
 * ARInvoiceItemListUI whose count, pages and totals all query the accounting server for that
 * customer and date range.
 */
package bb.app.lite2.acc.ar;

import bb.common.SalesMarginListResult;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;

import java.util.Collection;
import java.util.Date;

public class ARSalesMarginActionManager extends AbstractActionManager
{

	/**
	 * Kept so the date range can be read from the list's table.
	 */
	ARSalesMarginListUI ui;
	
	public ARSalesMarginActionManager(ARSalesMarginListUI ui)
	{
		super(ui);
		this.ui = ui;
	}
	
	@Override
	protected ClientUI getDetailUI(Object vo)
	{
		// The list keeps its date range as the "fromDate" and "toDate" client properties of its
		// table; both are captured by the anonymous list below.
		Date from = (Date)ui.getTable().getClientProperty("fromDate");
		Date to = (Date)ui.getTable().getClientProperty("toDate");
		
		String partNumber = "";
		String partType = "";
		SalesMarginListResult res = null ;
		if(vo instanceof SalesMarginListResult)
		{
			res = (SalesMarginListResult)vo;
		}
		// Declared final so that every server query in the anonymous subclass can use it.
		final String  customerId = res.getCustomerId();
		
		String dateType = "INVOICEDATE";
		
		boolean isCludeCmNumber = true;
		
		boolean isShowMar = true;
		
		String status = "ALL";
		
		ARInvoiceItemListUI ui = new ARInvoiceItemListUI()
 		{   
             public int getTotalCount() throws ServerActionException
             {  
            	 // The count and the paged query pass the same filters ("INVENTORY", the customer,
            	 // status "ALL", date type "INVOICEDATE" and the captured range), so the total
            	 // count matches the rows that paging returns.
            	 int total = AccountingServerActionManager.getInstance().getInvoiceByDateCount("",true,"","INVENTORY",customerId,
             			true,"","ALL","INVOICEDATE","","0",true,from,to,null,null); 
                 return total;
             } 
             
             public Collection queryFromServer(int start, int count) throws ServerActionException
             {      

            	// start and count come from the list's paging.
            	Collection items = AccountingServerActionManager.getInstance().findInvoiceByDate("", true, "", "INVENTORY", customerId,
            	true, "","ALL","INVOICEDATE", "", "0", true, from, to, null, null, start, count);

            	return items;
             }

 			@Override
 			public Object getInfoPaneData() throws ServerActionException
 			{
 				// The info pane's totals are filtered by the same customer, status, date type and
 				// date range.
 				return AccountingServerActionManager.getInstance().findARTotalMoneyByDate("","",true, "", customerId,
 						true, "", "ALL", "INVOICEDATE", "", "0", true, from, to, null, null);
 			}
 			
 			@Override
 			public boolean isShowMar()
 			{
 				return true;
 			}
         };    

		// Data is loaded first; then the titles are set and the add and edit buttons disabled, so
		// the drill-down offers neither adding nor editing.
		ui.initData();
		ui.setTitle(AccountingUtil.getString("ARHomePageByDateSearchPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("ARHomePageByDateSearchPane.HeaderTitle") + ".");
	  	ui.getOperationPane().getAddButton().setEnabled(false);
	  	ui.getOperationPane().getEditButton().setEnabled(false);
		return ui;
	}
	
	@Override
	protected boolean isDeletable()
	{
		return false;
	}

	@Override
	protected boolean isUpdateable()
	{
		return false;
	}

	@Override
	protected ClientUI getAddUI()
	{
		return null;
	}

	@Override
	protected boolean isAddable()
	{
		return false;
	}

	@Override
	public boolean isSeatchable()
	{
		return false;
	}
}
