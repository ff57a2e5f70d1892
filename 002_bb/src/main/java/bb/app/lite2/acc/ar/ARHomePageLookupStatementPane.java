/*
 * Collects a customer ID, a currency and an as-of date in three rows and hands them to
 * ARInvoiceActionManager.showCustomerStatementUI, which opens the statement tab itself.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Date;

import javax.swing.JComponent;

/**
 * Opens the statement of a customer in a currency, as of the date given (today when none is).
 */
public class ARHomePageLookupStatementPane extends HomePageMultiRowSearchPane {

    public ARHomePageLookupStatementPane() {
        super(new String[] { AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID"),
                AccountingUtil.getString("ARHomePageLookupStatementPane.Currency"),
                AccountingUtil.getString("CustomerStatementUIInfoPane.Asof") },
                new JComponent[] { new AddressBrowserPickPane(), new CurrencyComboBox(), new JDatePicker() },
                AccountingUtil.getString("ARHomePageLookupStatementPane.2LookupStatement"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // The getValue indexes follow the component array: 0 is the pick pane, 1 the currency
        // combo box, 2 the date picker.
        String customerId = (String) getValue(0);
        // When ClientUtil.isNullString returns true for the ID, checked under the Customer ID
        // label, nothing is opened.
        if (ClientUtil.isNullString(AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID"), customerId, this))
            return null;
        ARInvoiceActionManager.showCustomerStatementUI(this, customerId, (Date) getValue(2), (String) getValue(1));
        // Always null, because the statement tab has already been shown by
        // showCustomerStatementUI.
        return null;
    }
}
