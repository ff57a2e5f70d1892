/*
 * Lists invoices that match search criteria read by index through the inherited getValue, pages
 * through the server results, and exports per-currency totals to a spreadsheet. The count, page
 * and totals calls all pass the same criteria and the same fixed flags, so page counts, rows and
 * totals describe one result set. The date getters also store their dates on the list, so every
 * server call records the range that printing later uses.
 */
package pos.report;

import bb.common.AccountingTotalMoneyResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.server.AccountingServerActionManager;

import java.util.Collection;
import java.util.Date;

import jxl.write.WritableSheet;

final class PosInvoiceSearchList extends PosCheckInvoiceItemList {

	final PosInvoiceSearchPane searchPane;
	
	PosInvoiceSearchList(PosInvoiceSearchPane searchPane) {
		this.searchPane = searchPane;
		// The list only shows search results, so adding and editing are turned off, and refresh is
		// both disabled and hidden.
		getOperationPane().getAddButton().setEnabled(false);
		getOperationPane().getEditButton().setEnabled(false);
        getOperationPane().getRefreshButton().setEnabled(false);
        getOperationPane().getRefreshButton().setVisible(false);
	}
	
	/**
	 * Criteria sit in fixed slots: 0 AR number, 1 customer, 2 ship-to, 3 tax type, 4 and 5 the
	 * date range, 6 the zero-only flag. A slot holding another type fails with ClassCastException.
	 */
	private String getArNumber() {
		return (String)getValue(0);
	}
	
	private String getCustomerID() {
		return (String)getValue(1);
	}
	
    private String getShipToID() {
        return (String) getValue(2);
    }
	
	private String getTaxType() {
		return (String)getValue(3);
	}
	
	// Also stores the date on the list so it can be shown in the printout
	private Date getFromDate() {
		Date fromDate = (Date)getValue(4);
		setFromDate(fromDate);
		return fromDate;
	}
	
	/**
	 * Like getFromDate, this also stores the date on the list for the printout.
	 */
	private Date getToDate() {
		Date toDate = (Date)getValue(5);
		setToDate(toDate);
		return toDate;
	}
	
	private boolean isOnlyShowZero() {
	    // The value is unboxed, so a null in slot 6 throws NullPointerException.
	    return (Boolean)getValue(6);
	}

	@Override
	public int getTotalCount() throws ServerActionException {
		// Takes the same arguments as queryFromServer without the paging pair, so the total count
		// agrees with the pages fetched.
		return AccountingServerActionManager.getInstance().getInvoiceByDateCount(
				true, getArNumber(), getCustomerID(),
				false, getFromDate(), getToDate(), getTaxType(),
				isOnlyShowZero(), true, getShipToID());
	}

	@Override
	public Collection queryFromServer(int startIndex, int pageCount)
			throws ServerActionException {
		Collection result = AccountingServerActionManager.getInstance().findInvoiceByDate(
				true, getArNumber(), getCustomerID(),
				false, getFromDate(), getToDate(), getTaxType(),
				isOnlyShowZero(), true, getShipToID(), startIndex, pageCount);
		// Keeps the fetched page on the list as well as returning it.
		setData(result);
		return result;
	}

	@Override
	public Object getInfoPaneData() throws ServerActionException {
		return AccountingServerActionManager.getInstance().findARTotalMoneyByDate(
				true, getArNumber(), getCustomerID(),
				false, getFromDate(), getToDate(), getTaxType(),
				isOnlyShowZero(), true, getShipToID());
	}

	@Override
	public int getTopMargin() {
		return 140;
	}

	@Override
	public PrintPageEvents getPageEvent() throws Exception {
		return new PosInvoiceSearchPageEvents(this, null, true);
	}
	
	@Override
	public int printTotalXLS(int row, WritableSheet sheet, Object obj, PrintJobSwingWorker printJobSwingWorker)  throws Exception {
	    // The cast to Collection is unchecked, so an element of another type fails only when the
	    // loop reaches it.
	    Collection<AccountingTotalMoneyResult> ar = (Collection<AccountingTotalMoneyResult>) obj;
	    
        // One row is skipped, then a header row is written, then one row per currency, all in
        // columns 2 to 7. Example: called with row 10 and two currencies, the header goes on 11,
        // the data on 12 and 13, and 14 is returned.
        int col = 2;
	    row ++;
	    printJobSwingWorker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARAgingInvoiceByIdListUI.Currency")), row, col, sheet);
	    col++;
	    printJobSwingWorker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.UnitTotal")), row, col, sheet);
	    col++;
	    printJobSwingWorker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalDiscount")), row, col, sheet);
	    col++;
	    printJobSwingWorker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalNet")), row, col, sheet);
	    col++;
	    printJobSwingWorker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalTax")), row, col, sheet);
	    col++;
	    printJobSwingWorker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.GrandTotal")), row, col, sheet);
	    
	    row++;
	    for(AccountingTotalMoneyResult accountingTotalMoneyResult : ar) {
	        col = 2;
	        printJobSwingWorker.addXLSCell(StringUtil.removeLastColon(accountingTotalMoneyResult.getCurrency()), row, col, sheet);
	        col++;
	        printJobSwingWorker.addXLSCell(accountingTotalMoneyResult.getUnitTotal(), row, col, sheet);
	        col++;
	        printJobSwingWorker.addXLSCell(accountingTotalMoneyResult.getDiscountTotal(), row, col, sheet);
	        col++;
	        printJobSwingWorker.addXLSCell(accountingTotalMoneyResult.getTotalNet(), row, col, sheet);
	        col++;
	        printJobSwingWorker.addXLSCell(accountingTotalMoneyResult.getTotalTax(), row, col, sheet);
	        col++;
	        // Unlike the other amounts, the grand total is written as a formatted string, not as a
	        // raw number.
	        printJobSwingWorker.addXLSCell(StringUtil.removeLastColon(ClientUtil.getNumberStringWithTwoDigits(accountingTotalMoneyResult.getGrandTotal())), row, col, sheet);
	        col++;
	        row++;
	    }
	    // The next free row, so the caller can keep writing below the totals.
	    return row;
	}
	
    @Override
    public String getHeaderTitle() {
        return AccountingUtil.getString("ARHomePageByDateSearchPane.2SearchbyDate");
    }
    
}
