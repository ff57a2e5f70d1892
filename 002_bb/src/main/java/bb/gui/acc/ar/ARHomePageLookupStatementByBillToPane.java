/*
 * Shows a customer statement for the typed bill-to id. It loads the open items, their totals, the
 * prepayments and the prepayment totals all at once, and builds the statement from these.
 */
package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.CustomerStatementUI;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.StatementData;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Collection;

/**
 * The statement of a bill-to: the open items and prepayments of the invoices billed to it.
 */
public class ARHomePageLookupStatementByBillToPane extends HomePageSingleRowSearchPane {

	/**
	 * Passed with every query so that the id is read as a bill-to.
	 */
	private static final String BILL_TO = "BILLTO";

	public ARHomePageLookupStatementByBillToPane() {
		super(AccountingUtil.getString("ARHomePageLookupStatementByBillToPane.BillTo"), new AddressBrowserPickPane(),
				AccountingUtil.getString("ARHomePageLookupStatementByBillToPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		String id = ((AddressBrowserPickPane) getComponent()).getText();
		// An empty id only asks for input and makes no server call.
		if (id.length() == 0) {
			CommonUI.showInputRequied(((AddressBrowserPickPane) getComponent()).getTextField(), getTitle());
			return null;
		}
		// Each list is fetched whole, from 0 to Integer.MAX_VALUE, because the statement is not
		// paged.
		Collection result = AccountingServerActionManager.getInstance().findStatementById(id, BILL_TO, "", null, 0, Integer.MAX_VALUE);
		Collection money = AccountingServerActionManager.getInstance().findCustomerStatementsTotal(id, BILL_TO, null, "");
		Collection prepayResult = AccountingServerActionManager.getInstance().findCustomerPrepayStatementById(id, BILL_TO, "",
				null, 0, Integer.MAX_VALUE);
		Collection prepayMoney = AccountingServerActionManager.getInstance().findCustomerPrepayStatementsTotal(id, BILL_TO, null, "");
		// There is no data only when both the items and the prepayments are empty; the totals are
		// not checked.
		if ((result == null || result.isEmpty()) && (prepayResult == null || prepayResult.isEmpty())) {
			CommonUI.showNoData(this);
			return null;
		}
		CustomerStatementUI ui = new CustomerStatementUI();
		ui.setVO(new StatementData(id, BILL_TO, "", result, money, prepayResult, prepayMoney));
		return ui;
	}
}
