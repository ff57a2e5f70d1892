/*
 * Builds the search pane for bank reconciliation. It has five inputs in fixed order: an
 * account-with-company-unit picker, a from month and a to month, a status combo with ALL, CLEARED
 * and NOTCLEARED, and an address picker limited to customers and vendors. The constructor can
 * prefill the account, company unit and month. getSearchResultUI checks that the required fields
 * are filled, then opens the reconciliation list for one account, company unit and month.
 */
package bb.gui.acc.gl;

import bb.common.AccountMonthPK;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.swing.AddressAndEmployeeBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import javax.swing.JComponent;

public class BankReconciliationHomePage extends HomePageMultiRowSearchPane {
    public BankReconciliationHomePage() {
        // Empty strings skip every prefill, so only the NOTCLEARED status default is applied.
        this("", "", "");
    }

    /**
     * getInputComponent indexes follow the component array: 0 is the account, 1 the from month, 2
     * the to month, 3 the status and 4 the address.
     */
    public BankReconciliationHomePage(String month, String accountNumber, String companyUnitID) {
        super(
                new String[] {
                        ClientUtil.getRequisiteLabelString(AccountingUtil.getString("GLHomePageSearchBalence.Accounts")),
                        AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
                        AccountingUtil.getString("GLHomePageSearchJounalEntry.toDate"),
                        BB2Translator.getString("General.StatusColon"),
                        AccountingUtil.getString("ARHomePageAuditSearchPane.AddressID") },
                new JComponent[] {
                        new CompanyUnitAccountPickPane(),
                        new GLMonthComboBox(),
                        new GLMonthComboBox(),
                        new GeneralStatusComboBox(new String[] {
                                "ALL", "CLEARED", "NOTCLEARED" }),
                        new AddressAndEmployeeBrowserPickPane(
                                false,
                                new String[] {
                                        Constant.CVAddressType.CUSTOMER,
                                        Constant.CVAddressType.VENDOR }) },
                AccountingUtil.getString("BankReconciliationHomePage.BankReconciliation"));
        // The month prefills only the from-month box at index 1.
        if (ClientUtil.isNotNullString(month)) {
            ((GLMonthComboBox) getInputComponent(1)).setSelectedItem(month);
        }
        if (ClientUtil.isNotNullString(accountNumber)) {
            ((CompanyUnitAccountPickPane) getInputComponent(0)).setText(accountNumber);
        }
        // The company unit is set on the same picker as the account text, but as a separate step.
        if (ClientUtil.isNotNullString(companyUnitID)) {
            ((CompanyUnitAccountPickPane) getInputComponent(0)).setCompanyUnitID(companyUnitID);

        }
        ((GeneralStatusComboBox) getInputComponent(3))
                .setSelectedItem("NOTCLEARED");
    }

    /**
     * Each check returns null as soon as ClientUtil.isNullString reports an empty field, so the
     * caller gets no UI. The checks run in the order account, from month, to month.
     */
    public ClientUI getSearchResultUI() throws ServerActionException {
        CompanyUnitAccountPickPane txtAccountNumber = (CompanyUnitAccountPickPane) getInputComponent(0);
        GLMonthComboBox txtMonth = (GLMonthComboBox) getInputComponent(1);
        GLMonthComboBox txtfromDate = (GLMonthComboBox) getInputComponent(1);
        GLMonthComboBox txttoDate = (GLMonthComboBox) getInputComponent(2);
        if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"),
                txtAccountNumber.getTextField(), this)) {
            return null;
        }
        if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
                txtfromDate, this)) {
            return null;
        }
        if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageSearchJounalEntry.Date"), txttoDate,
                this)) {
            return null;
        }

        // The key is built from the picker's chart account, the picker's company unit ID and the
        // selected item of the month box at index 1.
        return new BankReconciliationListUI(new AccountMonthPK(txtAccountNumber.getChartOfAccount(),
                txtAccountNumber.getCompanyUnitID(), txtMonth
                        .getSelectedItem().toString()));

    }
}
