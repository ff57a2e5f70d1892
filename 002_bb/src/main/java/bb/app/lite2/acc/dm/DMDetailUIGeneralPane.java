/*
 * Lays out the read-only header of a debit memo in three side-by-side columns and fills them from
 * an AccountsPayableVO. init creates the labels from resource keys and adds label/field pairs to
 * jPanel1 (memo and document numbers and dates), jPanel2 (vendor ID and address) and jPanel4
 * (status, amounts, account and terms). setVO then writes each value as text: dates go through
 * ClientUtil.getDateLocalString, amounts through ClientUtil.getNumberStringWithTwoDigits.
 * DMDetailUI owns one instance, calls setVO only with a non-null memo, and highlights the public
 * txtAPNumber field.
 */
package bb.app.lite2.acc.dm;

import bb.common.AccountsPayableVO;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.TermBrowserPane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.AddressBrowserPane;
import bb.gui.swing.browserpane.RefDocBrowserPane;

import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DMDetailUIGeneralPane extends JPanel {
    /**
     * The memo last passed to setVO; the fields are filled once when it arrives, not read from
     * this reference later.
     */
    AccountsPayableVO vo;

    /**
     * Three columns with a 10-pixel horizontal gap; init sets this, so the three panels added to
     * this pane are laid out side by side in the order they are added.
     */
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    /**
     * Layout of the first column; tableLayout2 and tableLayout4 are built the same way for the
     * vendor and status columns.
     */
    TableLayout tableLayout1 = new TableLayout(0, 3);
    JLabel jLabel1 = new JLabel();
    /**
     * Public so DMDetailUI can hand it to ClientUtil.setHighlightComponent.
     */
    public DisplayTextField txtAPNumber = new DisplayTextField();
    JLabel jLabel2 = new JLabel();
    /**
     * Shows the receiver number from setVO, next to the RTV shipper label.
     */
    RefDocBrowserPane txtReceiver = new RefDocBrowserPane();
    JLabel jLabel3 = new JLabel();
    DisplayTextField txtVendorInfo = new DisplayTextField();
    DisplayTextField txtVendorInvoice = new DisplayTextField();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    DisplayTextField txtVendorInvoiceTotal = new DisplayTextField();
    JLabel jLabel6 = new JLabel();
    DisplayTextField txtVendorInvoiceDate = new DisplayTextField();
    JLabel jLabel7 = new JLabel();
    DisplayTextField txtVendorShipperNumber = new DisplayTextField();
    JLabel jLabel10 = new JLabel();
    DisplayTextField txtVendorCity = new DisplayTextField();
    JLabel jLabel11 = new JLabel();
    DisplayTextField txtVendorCounty = new DisplayTextField();
    DisplayTextField txtVendorState = new DisplayTextField();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel13 = new JLabel();
    JLabel jLabel14 = new JLabel();
    DisplayTextField txtVendorName = new DisplayTextField();

    JPanel jPanel2 = new JPanel();
    JLabel jLabel15 = new JLabel();
    JLabel jLabel16 = new JLabel();
    DisplayTextField txtVendorZip = new DisplayTextField();
    DisplayTextField txtVendorAddress2 = new DisplayTextField();
    JLabel jLabel17 = new JLabel();
    DisplayTextField txtVendorAddress1 = new DisplayTextField();
    TableLayout tableLayout2 = new TableLayout(0, 3);
    JLabel jLabel18 = new JLabel();
    JLabel jLabel111 = new JLabel();
    DisplayTextField txtBuyer = new DisplayTextField();
    JLabel jLabel118 = new JLabel();
    DisplayTextField txtDatePaid = new DisplayTextField();
    JLabel jLabel119 = new JLabel();
    TermBrowserPane txtTerms = new TermBrowserPane();
    DisplayTextField txtCurrency = new DisplayTextField();
    JLabel jLabel1110 = new JLabel();
    JLabel jLabel1111 = new JLabel();
    JLabel jLabel1112 = new JLabel();
    DisplayTextField txtReceivedBy = new DisplayTextField();

    JPanel jPanel4 = new JPanel();
    JLabel jLabel1113 = new JLabel();
    DisplayTextField txtDateReceived = new DisplayTextField();
    JLabel jLabel1114 = new JLabel();
    CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();
    /**
     * Declared as a DisplayTextField but created as a StatusTextField; setVO writes the memo's
     * status string into it.
     */
    DisplayTextField txtPayableStatus = new StatusTextField();
    DisplayTextField txtPayDate = new DisplayTextField();
    JLabel jLabel1115 = new JLabel();
    DisplayTextField txtAmountDue = new DisplayTextField();
    TableLayout tableLayout4 = new TableLayout(0, 3);
    JLabel jLabel1116 = new JLabel();
    JLabel jLabel9 = new JLabel();
    DisplayTextField txtPayableDate = new DisplayTextField();
    /**
     * Sits in the row with the RTV label and shows the memo's purchase-order number.
     */
    RefDocBrowserPane poPane = new RefDocBrowserPane();
    /**
     * Address browser created for the vendor address type; setVO gives it the vendor ID.
     */
    AddressBrowserPane vendorIdPane = new AddressBrowserPane(Constant.CVAddressType.VENDOR);

    /**
     * Holds the vendor invoice text, with a label whose text is read from resources when the field
     * is created rather than in init.
     */
    JTextField txtVendorInvoiceNumber = new DisplayTextField();
    JLabel lbVendorInvoiceNumber = new JLabel(AccountingUtil.getString("UWAPOverviewPane.CM"));


    public DMDetailUIGeneralPane() {
        init();
    }

    /**
     * Each label gets its resource text before the panels are filled; after that each panel
     * receives labels and fields in alternating pairs.
     */
    private void init() {

        gridLayout1.setColumns(3);
        gridLayout1.setHgap(10);
        this.setLayout(gridLayout1);
        jPanel1.setLayout(tableLayout1);
        jLabel1.setText(AccountingUtil.getString("DMDetailUIGeneralPane.DM"));
        jLabel2.setText(AccountingUtil.getString("DMDetailUIGeneralPane.RTVShipper"));
        jLabel3.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorInfo"));
        jLabel4.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorInvoice"));
        jLabel5.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorTotal"));
        jLabel6.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorInvoiceDate"));
        jLabel7.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorPackage"));
        // Titled border for the whole pane, with a 10-pixel inset on every side except the top.
        this.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("APDetailUIGeneralPane.GeneralInformation"), new Insets(0, 10, 10, 10)));
        jLabel10.setText(AccountingUtil.getString("APDetailUIGeneralPane.CustomerAddressInfo.zip"));
        jLabel11.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.address"));
        jLabel12.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.name"));
        jLabel13.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorId"));
        jLabel14.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.state"));

        jPanel2.setLayout(tableLayout2);

        jLabel15.setText(AccountingUtil.getString("DMDetailUIGeneralPane.RTV"));
        jLabel16.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.city"));
        jLabel17.setText(AccountingUtil.getString("APDetailUIGeneralPane.CustomerAddressInfo.country"));
        jLabel18.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.address2"));
        jLabel111.setText(AccountingUtil.getString("APDetailUIGeneralPane.buyer"));
        jLabel118.setText(AccountingUtil.getString("APDetailUIGeneralPane.DebitAccount"));
        jLabel119.setText(AccountingUtil.getString("APDetailUIGeneralPane.Due"));
        jLabel1110.setText(AccountingUtil.getString("DMDetailUIGeneralPane.Status"));
        jLabel1111.setText(AccountingUtil.getString("APDetailUIGeneralPane.ReceivedBy"));
        jLabel1112.setText(AccountingUtil.getString("APDetailUIGeneralPane.Currency"));

        jPanel4.setLayout(tableLayout4);

        jLabel1113.setText(AccountingUtil.getString("APDetailUIGeneralPane.Dateshipped"));
        jLabel1114.setText(AccountingUtil.getString("APDetailUIGeneralPane.DatePaid"));
        jLabel1115.setText(AccountingUtil.getString("APDetailUIGeneralPane.Terms"));
        jLabel1116.setText(AccountingUtil.getString("APDetailUIGeneralPane.PayDate"));
        jLabel9.setText(AccountingUtil.getString("DMDetailUIGeneralPane.DMDate"));

        // First column, top to bottom: memo number, memo date, vendor invoice number, RTV shipper,
        // RTV with the purchase order, pay date and vendor invoice date, with buyer added last
        // further down.
        this.add(jPanel1, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(txtAPNumber, null);

        jPanel1.add(jLabel9, null);
        jPanel1.add(txtPayableDate, null);

        jPanel1.add(lbVendorInvoiceNumber, null);
        jPanel1.add(txtVendorInvoiceNumber, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(txtReceiver, null);

        jPanel1.add(jLabel15, null);
        jPanel1.add(poPane);

        jPanel1.add(jLabel1116, null);
        jPanel1.add(txtPayDate, null);

        jPanel1.add(jLabel6, null);
        jPanel1.add(txtVendorInvoiceDate, null);

        this.add(jPanel2, null);
        // Second column: vendor ID, then name, two address lines, city, state, zip and country
        // from the memo's address info.
        jPanel2.add(jLabel13, null);
        jPanel2.add(vendorIdPane);
        jPanel2.add(jLabel12, null);
        jPanel2.add(txtVendorName, null);
        jPanel2.add(jLabel11, null);
        jPanel2.add(txtVendorAddress1, null);
        jPanel2.add(jLabel18, null);
        jPanel2.add(txtVendorAddress2, null);
        jPanel2.add(jLabel16, null);
        jPanel2.add(txtVendorCity, null);
        jPanel2.add(jLabel14, null);
        jPanel2.add(txtVendorState, null);
        jPanel2.add(jLabel10, null);
        jPanel2.add(txtVendorZip, null);
        jPanel2.add(jLabel17, null);
        jPanel2.add(txtVendorCounty, null);
        // Although it comes after the vendor column code, this pair goes into jPanel1, so buyer
        // becomes the last row of the first column.
        jPanel1.add(jLabel111, null);
        jPanel1.add(txtBuyer, null);

        this.add(jPanel4, null);
        // Third column: status, date received, received by, amount due, date paid, currency, debit
        // account and terms.
        jPanel4.add(jLabel1110, null);
        jPanel4.add(txtPayableStatus, null);

        jPanel4.add(jLabel1113, null);
        jPanel4.add(txtDateReceived, null);

        jPanel4.add(jLabel1111, null);
        jPanel4.add(txtReceivedBy, null);

        jPanel4.add(jLabel119, null);
        jPanel4.add(txtAmountDue, null);

        jPanel4.add(jLabel1114, null);
        jPanel4.add(txtDatePaid, null);

        jPanel4.add(jLabel1112, null);
        jPanel4.add(txtCurrency, null);

        jPanel4.add(jLabel118, null);
        jPanel4.add(txtChartOfAccount, null);

        jPanel4.add(jLabel1115, null);
        jPanel4.add(txtTerms, null);
    }

    /**
     * The memo must not be null, since the first statement reads its number. The account field
     * joins company unit and debit account with a dot, so unit 01 and account 2100 show as
     * 01.2100. A null part is shown as the text null because of string concatenation.
     */
    public void setVO(final AccountsPayableVO vo) {
        this.vo = vo;


        txtAPNumber.setText(vo.getApNumber());
        txtReceiver.setText(vo.getReceiverNumber());

        // The memo date comes from getApDate, formatted for the local date style.
        txtPayableDate.setText(ClientUtil.getDateLocalString(vo.getApDate()));

        txtVendorInvoice.setText(vo.getVendorInvoice());
        txtVendorInvoiceDate.setText(ClientUtil.getDateLocalString(vo.getVendorInvoiceDate()));
        txtVendorInvoiceTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getVendorTotal()));

        txtVendorShipperNumber.setText(vo.getVendorPackage());
        txtVendorInvoiceNumber.setText(vo.getVendorInvoice());
        poPane.setText(vo.getPoNumber());//对应关联的采购单
        vendorIdPane.setText(vo.getVendorId());

        // Without address info the address fields are cleared.
        if (vo.getCustomerAddressInfo() != null) {
            txtVendorName.setText(vo.getCustomerAddressInfo().getName());
            txtVendorAddress1.setText(vo.getCustomerAddressInfo().getAddress());
            txtVendorAddress2.setText(vo.getCustomerAddressInfo().getAddress2());
            txtVendorCity.setText(vo.getCustomerAddressInfo().getCity());
            txtVendorState.setText(vo.getCustomerAddressInfo().getState());
            txtVendorZip.setText(vo.getCustomerAddressInfo().getZip());
            txtVendorCounty.setText(vo.getCustomerAddressInfo().getCountry());
        } else {
            // The fields are blanked rather than left alone so that text from a memo shown earlier
            // in this pane is not left beside the new one.
            txtVendorName.setText("");
            txtVendorAddress1.setText("");
            txtVendorAddress2.setText("");
            txtVendorCity.setText("");
            txtVendorState.setText("");
            txtVendorZip.setText("");
            txtVendorCounty.setText("");
        }

        txtBuyer.setText(vo.getBuyer());

        // The status is shown as given, without formatting.
        txtPayableStatus.setText(vo.getStatus());
        txtDateReceived.setText(ClientUtil.getDateLocalString(vo.getDateReceived()));
        txtReceivedBy.setText(vo.getReceivedBy());


        // The due amount uses the same two-digit number formatting as the vendor total.
        txtAmountDue.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getDue()));
        txtPayDate.setText(ClientUtil.getDateLocalString(vo.getPayDate()));
        txtDatePaid.setText(ClientUtil.getDateLocalString(vo.getDatePaid()));
        txtCurrency.setText(vo.getCurrency());

        //对应于关联的公司单元的信息
        txtChartOfAccount.setText(vo.getCompanyUnitId() + "." + vo.getDebitAccount());
        //对应于关联的条款的信息
        txtTerms.setText(vo.getTerms());
    }


}
