/*
 * A search pane reads five filter fields and returns a paged list of point-of-sale invoice items.
 * getSearchResultUI picks the list class from the checkSheet flag. Both lists ask the outer pane
 * for their row count, each page of rows and the totals. Those three calls read the current field
 * values and send the same filter arguments to AccountingServerActionManager.
 */
package pos;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import pos.report.PosCheckInvoiceItemList;
import pos.report.PosInvoiceItemList;

/**
 * Search entry of the POS report screen for the invoice items of the point of sale between two
 * dates: by AR number, customer and "only tax zero". As a check sheet (the constructor's flag)
 * the result list lets the rows be signed; otherwise it only lists them.
 */
public class PosCheckSheetPane extends HomePageMultiRowSearchPane {

	/**
	 * These indices must follow the order of the labels and components passed to the super
	 * constructor. For example, FROM_DATE 2 is the third field, the date picker set to
	 * ClientUtil.getMonthFirstDay().
	 */
	private static final int AR_NUMBER = 0;

	private static final int CUSTOMER_ID = 1;

	private static final int FROM_DATE = 2;

	private static final int TO_DATE = 3;

	private static final int ONLY_TAX_ZERO = 4;

	/**
	 * Chooses both the result list class and the title given to the super constructor.
	 */
	private boolean checkSheet;

	/**
	 * @param checkSheet true for the list whose rows can be signed, false for the plain list.
	 */
	public PosCheckSheetPane(boolean checkSheet) {
		// The labels and components are parallel arrays, so each label sits beside the component
		// at the same index.
		super(new String[] {
				CompanySettingsUtil.getString("PosCheckSheetPane.ArNumber"),
				CompanySettingsUtil.getString("PosCheckSheetPane.CustomerID"),
				CompanySettingsUtil.getString("PosCheckSheetPane.FromDate"),
				CompanySettingsUtil.getString("PosCheckSheetPane.ToDate"),
				CompanySettingsUtil.getString("PosCheckSheetPane.OnlyShowTaxZero") },
				new JComponent[] {
						new JTextField(),
						new AddressBrowserPickPane(false, Constant.CVAddressType.CUSTOMER),
						new JDatePicker(ClientUtil.getMonthFirstDay()),
						new JDatePicker(),
						new JCheckBox() },
				checkSheet ? CompanySettingsUtil.getString("PosCheckSheetPane.CheckSheet")
						: CompanySettingsUtil.getString("PosCheckSheetPane.InvoiceList"));
		this.checkSheet = checkSheet;
	}

	/**
	 * A new list is built on each call, so every search starts from fresh list state.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		if (checkSheet) {
			return new CheckSheetList();
		}
		return new InvoiceList();
	}

	String getArNumber() {
		return (String) getValue(AR_NUMBER);
	}

	String getCustomerID() {
		return (String) getValue(CUSTOMER_ID);
	}

	Date getFromDate() {
		return (Date) getValue(FROM_DATE);
	}

	Date getToDate() {
		return (Date) getValue(TO_DATE);
	}

	/**
	 * Any value that is not a Boolean, including null, counts as unticked.
	 */
	boolean isOnlyTaxZero() {
		Object value = getValue(ONLY_TAX_ZERO);
		return value instanceof Boolean && ((Boolean) value).booleanValue();
	}

	/**
	 * The count, page and totals calls pass identical filter arguments so the page count and
	 * totals match the rows listed.
	 */
	int countInvoiceItems() throws ServerActionException {
		return AccountingServerActionManager.getInstance().getInvoiceByDateCountForPos(true, getArNumber(), getCustomerID(), false,
				getFromDate(), getToDate(), null, isOnlyTaxZero(), true, null);
	}

	/**
	 * firstIndex and maxLength are passed through unchanged to select one page of the result.
	 */
	Collection findInvoiceItems(int firstIndex, int maxLength) throws ServerActionException {
		return AccountingServerActionManager.getInstance().findInvoiceByDateForPos(true, getArNumber(), getCustomerID(), false,
				getFromDate(), getToDate(), null, isOnlyTaxZero(), true, null, firstIndex, maxLength);
	}

	Object findTotals() throws ServerActionException {
		return AccountingServerActionManager.getInstance().findARTotalMoneyByDateForPos(true, getArNumber(), getCustomerID(), false,
				getFromDate(), getToDate(), null, isOnlyTaxZero(), true, null);
	}

	/**
	 * The invoice items whose signatures can be taken (one by one or for all unsigned rows).
	 */
	private class CheckSheetList extends PosCheckInvoiceItemList {

		/**
		 * Add and edit are disabled because the list only shows existing invoice items.
		 */
		CheckSheetList() {
			getOperationPane().getAddButton().setEnabled(false);
			getOperationPane().getEditButton().setEnabled(false);
			setTitle(CompanySettingsUtil.getString("PosCheckSheetPane.CheckSheet"));
		}

		/**
		 * Passes the search dates on to the list before asking the server for the row count.
		 */
		public int getTotalCount() throws ServerActionException {
			setFromDate(getFromDate());
			setToDate(getToDate());
			return countInvoiceItems();
		}

		/**
		 * Keeps the fetched page as the list's data and also returns it to the caller.
		 */
		public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
			Collection result = findInvoiceItems(firstIndex, maxLength);
			setData(result);
			return result;
		}

		public Object getInfoPaneData() throws ServerActionException {
			return findTotals();
		}

		public String getHeaderTitle() {
			return CompanySettingsUtil.getString("PosCheckSheetPane.CheckSheet");
		}
	}

	/**
	 * The invoice items, read only.
	 */
	private class InvoiceList extends PosInvoiceItemList {

		/**
		 * Same setup as the check sheet list, with add and edit disabled and only the title
		 * differing.
		 */
		InvoiceList() {
			getOperationPane().getAddButton().setEnabled(false);
			getOperationPane().getEditButton().setEnabled(false);
			setTitle(CompanySettingsUtil.getString("PosCheckSheetPane.InvoiceList"));
		}

		/**
		 * Passes the search dates on to the list before asking the server for the row count.
		 */
		public int getTotalCount() throws ServerActionException {
			setFromDate(getFromDate());
			setToDate(getToDate());
			return countInvoiceItems();
		}

		public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
			Collection result = findInvoiceItems(firstIndex, maxLength);
			setData(result);
			return result;
		}

		public Object getInfoPaneData() throws ServerActionException {
			return findTotals();
		}

		/**
		 * The header reuses the accounting text for searching by date rather than the pane's own
		 * title.
		 */
		public String getHeaderTitle() {
			return AccountingUtil.getString("ARHomePageByDateSearchPane.2SearchbyDate");
		}
	}
}
