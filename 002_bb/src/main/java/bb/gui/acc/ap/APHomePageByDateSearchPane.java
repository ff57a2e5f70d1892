/*
 * Builds a search form for payables filtered by a date type, a date range and several optional
 * criteria, and turns the entered values into a paged result list with currency totals. The
 * no-argument constructor shows eleven inputs, ending with a company-unit and account picker. The
 * second constructor leaves that picker out, fills six inputs from its arguments and clears
 * isContainCU. getSearchResultUI returns an anonymous APItemListUI whose private getters read the
 * inputs by position. Its count, page and totals queries all pass the same filters to
 * AccountingServerActionManager. isContainCU tells the getters whether input 10 exists.
 */
package bb.gui.acc.ap;

import bb.app.lite2.acc.ap.PayableDateTypeComboBox;
import bb.common.AccountingTotalMoneyResult;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

public class APHomePageByDateSearchPane extends HomePageMultiRowSearchPane
{

	/**
	 * True only when the form holds the company-unit and account picker at input index 10; when
	 * false, getAccountNumber and getCompanyUnit return null instead of reading that input.
	 */
	boolean isContainCU = true;
	
	public APHomePageByDateSearchPane()
	{
		// Labels and components line up by position, and each component's position is the index
		// the getters in getSearchResultUI pass to getValue. Inserting or reordering an entry
		// means shifting every getter that follows it.
		super(new String[]{AccountingUtil.getString("APHomePageByDateSearchPane.DateType"),
						   GeneralUtil.getString("General.FromDateSemicolon"),
						   GeneralUtil.getString("General.ToDateSemicolon"),
						   AccountingUtil.getString("APHomePageByDateSearchPane.PartNumber"),
						   AccountingUtil.getString("APHomePageByDateSearchPane.PartType"),	
						   AccountingUtil.getString("APHomePageByDateSearchPane.ProductCode"),
						   AccountingUtil.getString("APHomePageByDateSearchPane.VendorID"),
						   AccountingUtil.getString("APHomePageByDateSearchPane.VendorInvoiceNumber"),
						   AccountingUtil.getString("APHomePageByDateSearchPane.Status"),
						   AccountingUtil.getString("APHomePageSearchReceiverWithoutPayable.Currency"),
						   AccountingUtil.getString("APHomePageByDateSearchPane.ACCT")},

							new JComponent[]{new PayableDateTypeComboBox(),
											 new JDatePicker(ClientUtil.getMonthFirstDay()),
											 new JDatePicker(),
											 new PartNumberBrowsePane(),
											 new PartTypeWithAllComboBox(),
											 new JTextField(),
											 new AddressBrowserPickPane(Constant.CVAddressType.VENDOR),
											 new JTextField(),
											 new GeneralStatusComboBox(new String[]{"OPEN", "CLOSED", "CANCELLED", "ALL"}),
											 new CurrencyComboBox(),
											 new CompanyUnitAccountPickPane()},
											 AccountingUtil.getString("APHomePageByDateSearchPane.2SearchbyDate"));
		// Marks that this form has the picker at index 10, so the result UI reads the company unit
		// and account from it.
		isContainCU = true; 
	}
	
	/**
	 * Builds the same form without the company-unit and account picker, so only indexes 0 to 9
	 * exist. It then preselects the date type, date range, vendor, status and currency from the
	 * arguments, while part number, part type, product code and invoice number keep their
	 * defaults.
	 */
	public APHomePageByDateSearchPane(String vendorId, String dateType, Date fromDate, Date toDate, String status,
			String currency)
	{
		super(new String[]{AccountingUtil.getString("APHomePageByDateSearchPane.DateType"),
				 		   GeneralUtil.getString("General.FromDateSemicolon"),
				 		   GeneralUtil.getString("General.ToDateSemicolon"),
				 		   AccountingUtil.getString("APHomePageByDateSearchPane.PartNumber"),
				 		   AccountingUtil.getString("APHomePageByDateSearchPane.PartType"),
				 		   AccountingUtil.getString("APHomePageByDateSearchPane.ProductCode"),
				 		   AccountingUtil.getString("APHomePageByDateSearchPane.VendorID"),
				 		   AccountingUtil.getString("APHomePageByDateSearchPane.VendorInvoiceNumber"),
				 		   AccountingUtil.getString("APHomePageByDateSearchPane.Status"),
						   AccountingUtil.getString("APHomePageSearchReceiverWithoutPayable.Currency")},
						   
						   new JComponent[]{new PayableDateTypeComboBox(),
										new JDatePicker(ClientUtil.getMonthFirstDay()),
										new JDatePicker(),
										new PartNumberBrowsePane(),
										new PartTypeWithAllComboBox(),
										new JTextField(),
										new AddressBrowserPickPane(
												Constant.CVAddressType.VENDOR),
										new JTextField(),
										new GeneralStatusComboBox(new String[]{"OPEN",
																			   "CLOSED",
																			   "CANCELLED",
																			   "ALL"}),
										new CurrencyComboBox()},
										
										AccountingUtil.getString(
												"APHomePageByDateSearchPane.2SearchbyDate"));
	
		((PayableDateTypeComboBox)getInputComponent(0)).setSelectedItem(dateType);
		((JDatePicker)getInputComponent(1)).setSelectedDate(fromDate);
		((JDatePicker)getInputComponent(2)).setSelectedDate(toDate);
		((AddressBrowserPickPane)getInputComponent(6)).setValue(vendorId);
		((GeneralStatusComboBox)getInputComponent(8)).setSelectedItem(status);
		((CurrencyComboBox)getInputComponent(9)).setSelectedItem(currency);
		// Cleared after super so the result UI sends null company unit and account rather than
		// casting an input this form never created.
		isContainCU = false;
	}
	
	/**
	 * The returned list UI feeds the form's values into three server calls: the total count, one
	 * page of rows, and the per-currency money totals.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException
	{
		APItemListUI ui = new APItemListUI()
		{
			
			private String getDateType()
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

			private String getPartNumber()
			{
				return (String) getValue(3);
			}
			private String getPartType()
			{
				return (String) getValue(4);
			}
			private String getProductCode()
			{
				return (String) getValue(5);
			}
			private String getVendorID()
			{
				return (String) getValue(6);
			}
			private String getVendorInvoiceNumber()
			{
				return (String) getValue(7);
			}
			private String getStatus()
			{
				return (String) getValue(8);
			}
			private String getCurrency()
			{
				return (String) getValue(9);
			}
			
			// Input 10 yields a String array with the company unit at [0] and the account number
			// at [1]; for example {"CU1", "2000"} gives account "2000".
			private String getAccountNumber()
			{
				if(isContainCU == false)
					return null;
				return ((String[])getValue(10))[1];
			}
			
			private String getCompanyUnit()
			{
				if(isContainCU == false)
					return null;
				return ((String[])getValue(10))[0];
			}
			
			// Only the currency goes into this map, and each query builds a fresh one.
			private Map getClientMap()
			{
				Map clientMap = new HashMap();
				clientMap.put("currency", getCurrency());
				return clientMap;	
			}
			
			// Uses the same filters in the same order as queryFromServer, so the count the pager
			// shows matches the rows it can fetch.
			public int getTotalCount() throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().getApByDateCount(getPartNumber(), getPartType(), 
						getAccountNumber(), getCompanyUnit(), getVendorID(), getVendorInvoiceNumber(), getStatus(), getDateType(), 
						getFromDate(),	getToDate(), getProductCode(), getClientMap());
			}

			// firstIndex and length pick one page of the filtered rows on the server.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().findApByDate(getPartNumber(), 
						getPartType(), getAccountNumber(), getCompanyUnit(), getVendorID(), getVendorInvoiceNumber(), 
						getStatus(), getDateType(), getFromDate(), getToDate(), getProductCode(), 
						getClientMap(), firstIndex, length);
			}
		
			// Sends an empty string as the first argument, followed by the same filters as the
			// count and page queries.
			public Object getInfoPaneData() throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().findAPTotalMoneyByDate("",getPartNumber(), getPartType(), 
						getAccountNumber(), getCompanyUnit(), getVendorID(), getVendorInvoiceNumber(), 
						getStatus(), getDateType(), getFromDate(), getToDate(), getProductCode(), getClientMap());
			}
			
			public int getTopMargin()
			{
				return 150;
			}
			
			public PrintPageEvents getPageEvent() throws Exception
			{
				return new APHomePageByDateSearchPageEvents(this, getHeaderTitle(), true);
			}
	  
			// Writes the totals block starting one row below currentRow: a header row of five
			// labels in columns 2 to 6, then one row per total, returning the next free row. For
			// example, currentRow 10 with two totals puts the header on 11 and the totals on 12
			// and 13, and returns 14. data must be a Collection of AccountingTotalMoneyResult, or
			// the casts throw ClassCastException.
			public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker) throws Exception
			{
				Collection result = (Collection)data;
				int i = 2;
				currentRow++;
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("APHomePageByDateSearchPane.Currency")), currentRow, i++, sheet);
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.SubTotal")), currentRow, i++, sheet);
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("APHomePageByDateSearchPane.TotalDiscount")), currentRow, i++, sheet);
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("APHomePageByDateSearchPane.TotalTax")), currentRow, i++, sheet);
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("APHomePageByDateSearchPane.GrandTotal")), currentRow, i++, sheet);
				currentRow++;
				Iterator it = result.iterator();
				while(it.hasNext())
				{
					AccountingTotalMoneyResult total = (AccountingTotalMoneyResult)it.next();
					// Reset to column 2 so each total row lines up under the header labels.
					i = 2;
					worker.addXLSCell(StringUtil.removeLastColon(total.getCurrency()), currentRow, i++, sheet);
					worker.addXLSCell(total.getTotalNet(), currentRow, i++, sheet);
					worker.addXLSCell(total.getDiscountTotal(), currentRow, i++, sheet);
					worker.addXLSCell(total.getTotalTax(), currentRow, i++, sheet);
					// The grand total is written as a two-decimal string, while net, discount and
					// tax are passed as their raw values.
					worker.addXLSCell(StringUtil.removeLastColon(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal())), currentRow, i++, sheet);
					currentRow++;
				}
				
				return currentRow;
			}
        
			// Starts from the search label and appends each filter that is not null, together with
			// its label. Product code, invoice number, currency and the company unit or account
			// never appear in the title. Status is shown through StatusTextField.getShowingText
			// rather than its stored code.
			public String getHeaderTitle()
			{
				String title =  AccountingUtil.getString("APHomePageByDateSearchPane.APSearchbyDate");
				if(!ClientUtil.isNullObject(getFromDate()))
				{
					title += " " + GeneralUtil.getString("General.FromDateSemicolon") + " " + ClientUtil.getDateLocalString(getFromDate());
				}
				if(!ClientUtil.isNullObject(getToDate()))
				{
					title += " " + GeneralUtil.getString("General.ToDateSemicolon") + " " + ClientUtil.getDateLocalString(getToDate());
				}
				if(!ClientUtil.isNullObject(getPartNumber()))
				{
					title += " " + AccountingUtil.getString("APHomePageByDateSearchPane.PartNumber") + " " + getPartNumber();
				}
				if(!ClientUtil.isNullObject(getPartType()))
				{
					title += " " + AccountingUtil.getString("APHomePageByDateSearchPane.PartType") + " " + getPartType();
				}
				if(!ClientUtil.isNullObject(getVendorID()))
				{
					title += " " + AccountingUtil.getString("APHomePageByDateSearchPane.VendorID") + " " + getVendorID();
				}
				if(!ClientUtil.isNullObject(getStatus()))
				{
					title += " " + AccountingUtil.getString("APHomePageByDateSearchPane.Status") + " " + StatusTextField.getShowingText(getStatus());
				}				
				return title;
			}
		};		
		return ui;
	}
}
