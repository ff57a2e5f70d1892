/*
 * Search form that opens a per-customer AR payment run. The constructor pairs five labels with
 * five input widgets, and getSearchResultUI reads the widgets back by the same index, so the two
 * arrays must stay in step. It checks that a customer ID was entered and exists. It then asks the
 * accounting server for that customer's receivables in the chosen company unit, currency and
 * due-date range, and opens an ARPaymentRunByCustomerIDUI tab loaded with them.
 */
package pos.report;

import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.ArPaymentRunItemAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.unit.CompanyUnitComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

import pos.PosUtil;

public class ARPaymentRunByCustomerIDHomePage extends HomePageMultiRowSearchPane {

	public ARPaymentRunByCustomerIDHomePage() {
		super(
				new String[] {
						ClientUtil.getRequisiteLabelString(AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID")),
						AccountingUtil.getString("ARAddPaymentRunPane.Duefrom"),
						AccountingUtil.getString("ARAddPaymentRunPane.thru"),
						AccountingUtil.getString("ARAddPaymentRunPane.CompanyUnit"),
						AccountingUtil.getString("ARHomePageByDateSearchPane.Currency") },
				new JComponent[] { new AddressBrowserPickPane(),
						new JDatePicker(null),
						new JDatePicker(null),
						new CompanyUnitComboBox(),
						new CurrencyComboBox(false) }, AccountingUtil.getString("ARCashierHomePage.ARPaymentRunByCustomerID"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		String customerID = ((AddressBrowserPickPane) getInputComponent(0)).getText();

		// A blank or unknown customer ID shows a message and returns null before any receivable
		// query is made.
		if (ClientUtil.isNullObject(customerID)) {
			CommonUI.showMessage(this, AccountingUtil.getString("ARHomepageLookupStatementPane.CustomerIDRequired"));
			return null;
		}
		if (PosUtil.getCustomerVendorAddress(customerID) == null) {
			CommonUI.showMessage(this, CompanySettingsUtil.getString("CashRegisterUI.CustomerIdNotExist"));
			return null;
		}
		Date fromDate = ((JDatePicker) getInputComponent(1)).getSelectedDate();
		Date toDate = ((JDatePicker) getInputComponent(2)).getSelectedDate();
		// Assumes a company unit and a currency are selected; the dates go to the server as
		// whatever the pickers return.
		String companyUnitID = ((CompanyUnitComboBox) getInputComponent(3)).getSelectedCompanyUnitVO().getId();
		String currency = ((CurrencyComboBox) getInputComponent(4)).getSelectedItem().toString();
		Collection<AccountReceivableInfoWithPrepayResult> result = AccountingServerActionManager.getInstance().findARToBatchReceivebyAddressId(
				customerID, companyUnitID, currency, fromDate, toDate);

		ARPaymentRunByCustomerIDUI ui = new ARPaymentRunByCustomerIDUI();
		// The agent records this customer as the only included ID, together with the date range,
		// so the opened UI's retrieveVO can rerun the same search on refresh.
		ArPaymentRunItemAgent agent = new ArPaymentRunItemAgent();
		agent.setExcludeVendorId(null);
		agent.setIncludeVendorId(new String[] { customerID });
		agent.setFromDate(fromDate);
		agent.setToDate(toDate);
		// The array order is fixed: result, agent, company unit ID, currency.
		// ARPaymentRunByCustomerIDUI.setVO reads it by position, and its retrieveVO rebuilds it in
		// the same order.
		Object[] obj = new Object[4];
		obj[0] = result;
		obj[1] = agent;
		obj[2] = companyUnitID;
		obj[3] = currency;

		ui.setVO(obj);

		AbstractMainUI.getInstance().showTab(ui);

		// The result tab has already been shown here; the return value is whatever the superclass
		// supplies.
		return super.getSearchResultUI();
	}
}
