/*
 * Read-only panel that shows an AP record's general fields in three side-by-side columns: document
 * and purchase details, vendor name and address, and status, dates, amounts and accounts. init
 * sets the label texts, wires three browser panes to open the purchase order, the vendor or
 * employee, or the receiver, and adds label and field pairs to each column in display order. setVO
 * fills every field from one record, formatting dates through local date strings and amounts to
 * two decimals. All three open actions read the record stored by setVO, so setVO must run before
 * the user can trigger them.
 */
package bb.app.lite2.acc.ap;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.app.lite2.ware.receiving.ReceiverActionManager;
import bb.common.AccountsPayableVO;
import bb.common.Constant;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.TermBrowserPane;
import bb.gui.hr.EmployeeActionManager;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * AP Detail UI general pane, display general information of AP
 */
public class APDetailUIGeneralPane extends JPanel {

    /**
     * Record from the last setVO call; null before that, and read by all three open actions.
     */
    AccountsPayableVO vo;

    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    TableLayout tableLayout1 = new TableLayout(10, 3);
    /**
     * Given no text in init; setVO sets it to the EP or AP number label depending on the number's
     * prefix.
     */
    JLabel jLabel1 = new JLabel();
    public DisplayTextField txtAPNumber = new DisplayTextField();
    JLabel jLabel2 = new JLabel();
    BrowserPane txtReceiver = new BrowserPane();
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
    TableLayout tableLayout2 = new TableLayout(10, 3);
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
    JPanel jPanel3 = new JPanel();
    JLabel jLabel1113 = new JLabel();
    DisplayTextField txtDateReceived = new DisplayTextField();
    JLabel jLabel1114 = new JLabel();
    CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();
    /**
     * Declared as DisplayTextField but built as a StatusTextField.
     */
    DisplayTextField txtPayableStatus = new StatusTextField();
    DisplayTextField txtPayDate = new DisplayTextField();
    JLabel jLabel1115 = new JLabel();
    DisplayTextField txtAmountDue = new DisplayTextField();
    JLabel jLabel1116 = new JLabel();
    JLabel jLabel9 = new JLabel();
    DisplayTextField txtPayableDate = new DisplayTextField();
    BrowserPane poPane = new BrowserPane();
    BrowserPane vendorIdPane = new BrowserPane();
    DisplayTextField txtAPGLDate = new DisplayTextField();
    DisplayTextField txtBatch = new DisplayTextField();

    /**
     * Builds the layout only; every field stays empty until setVO is called.
     */
    public APDetailUIGeneralPane(APDetailUI parent) {
        init();
    }

    private void init() {

        // GridLayout keeps its default single row, so the three column panels added below sit side
        // by side with 10-pixel gaps.
        gridLayout1.setColumns(3);
        gridLayout1.setHgap(10);
        this.setLayout(gridLayout1);
        jPanel1.setLayout(tableLayout1);
        jLabel2.setText(AccountingUtil.getString("APDetailUIGeneralPane.receiverNumber"));
        jLabel4.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorInvoice"));
        jLabel5.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorTotal"));
        jLabel6.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorInvoiceDate"));
        jLabel7.setText(AccountingUtil.getString("UWAPOverviewPane.VendorShipper"));
        this.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("APDetailUIGeneralPane.GeneralInformation"), new Insets(0, 10, 10, 10)));
        jLabel10.setText(AccountingUtil.getString("APDetailUIGeneralPane.CustomerAddressInfo.zip"));
        jLabel11.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.address"));
        jLabel12.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.name"));
        jLabel13.setText(AccountingUtil.getString("APDetailUIGeneralPane.vendorId"));
        jLabel14.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.state"));
        jPanel2.setLayout(tableLayout2);
        jLabel15.setText(AccountingUtil.getString("APDetailUIGeneralPane.poNumber"));
        jLabel16.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.city"));
        jLabel17.setText(AccountingUtil.getString("APDetailUIGeneralPane.CustomerAddressInfo.country"));
        jLabel18.setText(AccountingUtil.getString("APDetailUIGeneralPane.customerAddressInfo.address2"));
        jLabel111.setText(AccountingUtil.getString("APDetailUIGeneralPane.buyer"));
        jLabel118.setText(AccountingUtil.getString("APDetailUIGeneralPane.DebitAccount"));
        jLabel119.setText(AccountingUtil.getString("APDetailUIGeneralPane.Due"));
        jLabel1110.setText(AccountingUtil.getString("APDetailUIGeneralPane.Status"));
        jLabel1111.setText(AccountingUtil.getString("APDetailUIGeneralPane.ReceivedBy"));
        jLabel1112.setText(AccountingUtil.getString("APDetailUIGeneralPane.Currency"));
        jPanel3.setLayout(new TableLayout(10, 3));
        jLabel1113.setText(AccountingUtil.getString("APDetailUIGeneralPane.DateReceived"));
        jLabel1114.setText(AccountingUtil.getString("APDetailUIGeneralPane.DatePaid"));
        jLabel1115.setText(AccountingUtil.getString("APDetailUIGeneralPane.Terms"));
        jLabel1116.setText(AccountingUtil.getString("APDetailUIGeneralPane.PayDate"));
        jLabel9.setText(AccountingUtil.getString("APDetailUIGeneralPane.PayableDate"));
        // Each browser pane's action opens the related record using the value held in vo, not the
        // text shown in the pane.
        poPane.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnPO_actionPerformed(e);
            }
        });
        vendorIdPane.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnVendorId_actionPerformed(e);
            }
        });
        txtReceiver.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnReceiver_actionPerformed(e);
            }
        });

        // In each column panel the pairs are added label first, then field, and the order of these
        // adds sets the order in which they appear.
        this.add(jPanel1, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(txtAPNumber, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(txtReceiver, null);
        jPanel1.add(jLabel9, null);
        jPanel1.add(txtPayableDate, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(txtVendorInvoice, null);
        jPanel1.add(jLabel5, null);
        jPanel1.add(txtVendorInvoiceTotal, null);
        jPanel1.add(jLabel6, null);
        jPanel1.add(txtVendorInvoiceDate, null);
        jPanel1.add(jLabel7, null);
        jPanel1.add(txtVendorShipperNumber, null);
        jPanel1.add(jLabel111, null);
        jPanel1.add(txtBuyer, null);
        jPanel1.add(jLabel15, null);
        jPanel1.add(poPane);
        // This label is created inline with no field reference, so its text is fixed once init
        // runs.
        jPanel1.add(new JLabel(AccountingUtil.getString("APDetailUIGeneralPane.batch")), null);
        jPanel1.add(txtBatch, null);

        this.add(jPanel2, null);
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
        jPanel2.add(jLabel1111, null);
        jPanel2.add(txtReceivedBy, null);

        this.add(jPanel3, null);
        jPanel3.add(jLabel1110, null);
        jPanel3.add(txtPayableStatus, null);
        jPanel3.add(jLabel1113, null);
        jPanel3.add(txtDateReceived, null);
        jPanel3.add(jLabel119, null);
        jPanel3.add(txtAmountDue, null);
        jPanel3.add(jLabel1116, null);
        jPanel3.add(txtPayDate, null);
        jPanel3.add(jLabel1114, null);
        jPanel3.add(txtDatePaid, null);
        jPanel3.add(jLabel1112, null);
        jPanel3.add(txtCurrency, null);
        jPanel3.add(jLabel118, null);
        jPanel3.add(txtChartOfAccount, null);
        jPanel3.add(jLabel1115, null);
        jPanel3.add(txtTerms, null);
        // Label text uses the APAddPane resource key for the GL date.
        jPanel3.add(new JLabel(AccountingUtil.getString("APAddPane.APGLDate")), null);
        jPanel3.add(txtAPGLDate, null);
    }

    /**
     * Expects a non-null record whose AP number, status and exchange rate are non-null, since all
     * three are dereferenced. Each call overwrites every field, so no value from a previous record
     * remains except the currency color.
     */
    public void setVO(AccountsPayableVO vo) {
        this.vo = vo;
        // Case-insensitive prefix check: "PA7" and "pa7" both get the EP number label, and any
        // other number gets the AP label.
        if (vo.getApNumber().toUpperCase().startsWith("PA")) {
            jLabel1.setText(AccountingUtil.getString("APDetailUIGeneralPane.epNumber"));
        } else {
            jLabel1.setText(AccountingUtil.getString("APDetailUIGeneralPane.apNumber"));
        }
        // The second argument is true when the status is CANCELLED, ignoring case.
        txtAPNumber.setText(vo.getApNumber(), vo.getStatus().equalsIgnoreCase("CANCELLED"));
        txtReceiver.setText(vo.getReceiverNumber());
        // Null-safe handling of each date depends on ClientUtil.getDateLocalString, which formats
        // every date in this method.
        txtPayableDate.setText(ClientUtil.getDateLocalString(vo.getApDate()));

        txtVendorInvoice.setText(vo.getVendorInvoice());
        txtVendorInvoiceDate.setText(ClientUtil.getDateLocalString(vo.getVendorInvoiceDate()));
        txtVendorInvoiceTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getVendorTotal()));
        txtVendorShipperNumber.setText(vo.getVendorPackage());
        poPane.setText(vo.getPoNumber());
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
            // Clears each vendor address field so values from a previously shown record do not
            // remain on screen.
            txtVendorName.setText("");
            txtVendorAddress1.setText("");
            txtVendorAddress2.setText("");
            txtVendorCity.setText("");
            txtVendorState.setText("");
            txtVendorZip.setText("");
            txtVendorCounty.setText("");
        }
        txtBuyer.setText(vo.getBuyer());
        txtPayableStatus.setText(vo.getStatus());
        txtDateReceived.setText(ClientUtil.getDateLocalString(vo.getDateReceived()));
        txtReceivedBy.setText(vo.getReceivedBy());
        txtAmountDue.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getDue()));
        txtPayDate.setText(ClientUtil.getDateLocalString(vo.getPayDate()));

        txtDatePaid.setText(ClientUtil.getDateLocalString(vo.getDatePaid()));
        // Shows the currency code and the formatted exchange rate joined by a slash, e.g. currency
        // "EUR" becomes "EUR/" followed by the rate string.
        txtCurrency.setText(vo.getCurrency() + "/" + ClientUtil.getExchangeRateNumberString(vo.getExchange()));
        // A rate at or below zero, such as 0 or -1.5, turns the currency text red; a positive rate
        // such as 1.25 leaves the current color as it is.
        if (vo.getExchange().compareTo(BigDecimal.ZERO) <= 0) {
            txtCurrency.setForeground(Color.red);
        }
        // Joins company unit and debit account with a dot, e.g. unit "10" and account "2000" show
        // as "10.2000".
        txtChartOfAccount.setText(vo.getCompanyUnitId() + "." + vo.getDebitAccount());
        txtTerms.setText(vo.getTerms());
        txtAPGLDate.setText(ClientUtil.getDateLocalString(vo.getApGLDate()));
        txtBatch.setText(vo.getBatch());
    }

    /**
     * Opens the purchase order for the PO number stored in the record.
     */
    void btnPO_actionPerformed(ActionEvent e) {
        PurchaseOrderActionManager.showPurchaseOrder(this, vo.getPoNumber());
    }

    /**
     * The vendor id is first checked against customer and vendor addresses of every type; if none
     * matches, it is treated as an employee id and the employee card is shown, otherwise the
     * address window is opened for it.
     */
    void btnVendorId_actionPerformed(ActionEvent e) {
        boolean isAddressId = CVAddressActionManager.isAddressExistent(vo.getVendorId(), Constant.CVAddressType.ALL);
        if (!isAddressId) {
            EmployeeActionManager.showEmployeeCard(this, vo.getVendorId());
        } else {
            CVAddressActionManager.showCustomerVendorAddress(this, vo.getVendorId(), false, Constant.CVAddressType.ALL);
        }

    }

    void btnReceiver_actionPerformed(ActionEvent e) {
        // Builds the receiver view for the stored receiver number and shows it as a tab in the
        // main window.
        AbstractMainUI.getInstance().showTab(ReceiverActionManager.createReceiver(this, vo.getReceiverNumber()));
    }
}
