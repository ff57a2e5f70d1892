/*
 * Form for adding a credit memo without a source invoice. It collects customer ID, customer PO,
 * contact, credit account with company unit, and an optional invoice number. add validates in a
 * fixed order and stops at the first failure. It then builds an AccountsReceivableVO, sends it to
 * the server and keeps the returned number. getFollowingUI opens the update screen for that
 * number, so it only yields a screen after a successful add.
 */
package bb.app.lite2.acc.cm;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.common.AccountingSettingsVO;
import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingConst;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.AddressDynamicBrowserPane;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class AddCMWithoutInvoicePane extends AddActionPane {
    /**
     * The title text is resolved once, when the class loads.
     */
    public static final String ADD_TITLE = AccountingUtil.getString("AddCMWithoutInvoicePane.2AddCreditMemoWithoutInvoice");

    private JLabel jLabel1 = new JLabel();
    private AddressDynamicBrowserPane txtCustomerID = new AddressDynamicBrowserPane();
    private JLabel jLabel4 = new JLabel();
    private JTextField txtCustomerPO = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField txtCustomerContact = new JTextField();
    private CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();

    private JLabel lbOurInvoice = new JLabel();
    private JTextField txtOurInvoice = new JTextField();

    /**
     * Credit-memo number returned by the server in add. It stays null until a call succeeds, and
     * getFollowingUI depends on it.
     */
    private String ourInvoice;

    public AddCMWithoutInvoicePane() {
        this.setLayout(new TableLayout());
        lbOurInvoice.setText(AccountingUtil.getString("AddCMWithoutInvoicePane.OurInvoice"));
        jLabel1.setText(AccountingUtil.getString("AddCMWithoutInvoicePane.CustomerID"));
        jLabel4.setText(AccountingUtil.getString("AddCMWithoutInvoicePane.CustomerPO"));
        jLabel5.setText(AccountingUtil.getString("AddCMWithoutInvoicePane.CustomerContact"));
        jLabel6.setText(AccountingUtil.getString("AddCMWithoutInvoicePane.CreditAccount"));

        this.add(jLabel1, null);
        this.add(txtCustomerID, null);
        this.add(jLabel4, null);
        this.add(txtCustomerPO, null);
        this.add(jLabel5, null);
        this.add(txtCustomerContact, null);
        this.add(jLabel6, null);
        this.add(txtChartOfAccount, null);
        this.add(lbOurInvoice);
        this.add(txtOurInvoice);

        // The credit account is prefilled from the accounting settings' sales-order credit
        // account. Only customer ID and credit account are marked as required.
        AccountingSettingsVO settings = CompanySettingConst.getAccountingSettings();
        txtChartOfAccount.setText(settings.getSoCreditAccount());
        ClientUtil.setRequisiteLabel(jLabel1);
        ClientUtil.setRequisiteLabel(jLabel6);
    }

    public boolean add() throws Exception {
        // Customer, bill-to and ship-to all come from the one customer field, uppercased then
        // trimmed. For example, " c001 " becomes C001 for all three.
        String customerId = txtCustomerID.getText().toUpperCase().trim();
        String chartOfAccount = txtChartOfAccount.getChartOfAccount().trim();
        String companyUnit = txtChartOfAccount.getCompanyUnitID().trim();
        String billId = txtCustomerID.getText().toUpperCase().trim();
        String shipId = txtCustomerID.getText().toUpperCase().trim();
        // The invoice number is read as typed and is optional.
        String ar = txtOurInvoice.getText();


        // Checks run in order: customer ID present, credit account present, ID is a customer,
        // account exists, then the optional invoice exists. Any failure returns false before
        // anything is sent to the server.
        if (ClientUtil.isNullString(AccountingUtil.getString("AddCMWithoutInvoicePane.CustomerID"), txtCustomerID.getTextField(), this)) {
            return false;
        }
        if (ClientUtil.isNullString(AccountingUtil.getString("AddCMWithoutInvoicePane.CreditAccount"), txtChartOfAccount.getTextField(), this)) {
            return false;
        }
        // On failure, focus goes back to the customer field.
        if (!CVAddressActionManager.isCustomer(this, customerId)) {
            txtCustomerID.getTextField().requestFocus();
            return false;
        }

        if (!GLActionManager.isAccountsExist(chartOfAccount)) {
            CommonUI.showMessage(this, AccountingUtil.getString("AddCMWithoutInvoicePane.CreditAccount") + chartOfAccount
                    + AccountingUtil.getString("AddCMWithoutInvoicePane.doesnotexist"));
            txtChartOfAccount.getTextField().requestFocus();
            return false;
        }

        // The invoice's existence is checked only when a value was entered; a blank entry skips
        // the check.
        if (!ClientUtil.isNullObject(ar) && !ARInvoiceActionManager.isInvoiceExist(this, ar)) {
            CommonUI.showMessage(this, AccountingUtil.getString("AddCMWithoutInvoicePane.OurInvoicenumber") + ar
                    + AccountingUtil.getString("AddCMWithoutInvoicePane.doesnotexist"));
            txtOurInvoice.requestFocus();
            return false;
        }

        AccountsReceivableVO vo = new AccountsReceivableVO();
        vo.setCustomerId(customerId);
        vo.setBillTo(billId);
        vo.setShipTo(shipId);
        vo.setCustomerPoNumber(txtCustomerPO.getText().trim());
        vo.setCreditAccount(chartOfAccount);
        vo.setCompanyUnitId(companyUnit);
        vo.setContact(txtCustomerContact.getText());
        // The entered invoice number, possibly empty, is stored as the related document.
        vo.setReldoc(ar);

        // If this call throws, add propagates the exception and ourInvoice keeps its earlier
        // value.
        ourInvoice = AccountingServerActionManager.getInstance().addCreditMemoWithoutInvoice(vo);

        return true;
    }

    public ClientUI getFollowingUI() throws Exception {
        // Null before a successful add, in which case no follow-up screen is returned.
        if (ourInvoice != null) {
            return CMActionManager.createUpdateUI(this, ourInvoice);
        }
        return null;
    }
}
