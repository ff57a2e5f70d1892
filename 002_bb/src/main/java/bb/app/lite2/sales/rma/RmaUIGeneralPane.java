/*
 * Displays the header fields of a return material authorization as read-only text and lets the
 * user open the linked sales order or AR invoice. init runs once from the constructor: it sets
 * label texts from SalesUtil resources, wires the two detail buttons and places labels and fields
 * in three label/field column pairs over five rows. setGeneralVO then copies one
 * ReturnMaterialAuthorizationVO into the fields and can be called again to show another RMA. The
 * two button handlers take no data from the VO. They read the sales order and invoice number
 * fields, so they act on whatever setGeneralVO last put there.
 */
package bb.app.lite2.sales.rma;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.app.lite2.swing.AddressBrowserTextField;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.ClientUtil;
import bb.gui.base.TermBrowserPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.IncotermBrowserPane;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RmaUIGeneralPane extends JPanel
{
    /**
     * Label and field members are package-private, so other classes in this package can reach them
     * directly, unlike the customer label and field below.
     */
    JLabel lbCurrency = new JLabel();
    JLabel lbRMAStatus = new JLabel();
    JLabel lbShipVia = new JLabel();
    JTextField txtCurrency = new DisplayTextField();
    JTextField txtSalesman = new DisplayTextField();
    JLabel lbRMA = new JLabel();
    JLabel lbIncoterm = new JLabel();
    JLabel lbApproved = new JLabel();
    JLabel lbContact = new JLabel();
    JTextField txtLanguage = new LanguageTextField();
    JTextField txtApprovedBy = new DisplayTextField();
    JLabel lbSalesman = new JLabel();
    StatusPane txtRmaStatus = new StatusPane();
    JLabel lbLanguage = new JLabel();
    JTextField txtRmaNumber = new DisplayTextField(true);
    JTextField txtApproved = new DisplayTextField();
    JTextField txtContact = new DisplayTextField();
    JTextField txtShipVia = new DisplayTextField();
    JLabel lbApprovedby = new JLabel();
    JLabel lbIncotermPlacePort = new JLabel();
    JTextField txtIncotermPlacePort = new DisplayTextField();
    JLabel lbChartOfAccount = new JLabel();
    CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();
    JLabel lbTerms = new JLabel();
    TermBrowserPane txtTerms = new TermBrowserPane();
    IncotermBrowserPane txtIncoterm = new IncotermBrowserPane();
    JPanel salesOrderPane = new JPanel(new BorderLayout());
    JButton btnSalesOrderDetail = new BrowserButton();
    JTextField txtSalesOrderNumber = new DisplayTextField();
    JLabel lbSalesOrder = new JLabel();
    JPanel invoicePane = new JPanel(new BorderLayout());
    JButton btnInvoiceDetail = new BrowserButton();
    JTextField txtInvoiceNumber = new DisplayTextField();
    JLabel lbInvoice = new JLabel();
    /**
     * The customer label text comes from a resource key of the copy-to-new-quote pane, not from a
     * RmaUIGeneralPane key.
     */
    private JLabel lbCustomer = new JLabel(SalesUtil.getString(
        "CopyToNewQuotePane.CustomerID"));
    private AddressBrowserTextField txtCustomer = new AddressBrowserTextField();

    public RmaUIGeneralPane()
    {
        init();
    }

    /**
     * Overwrites every display field from vo, so no value from an earlier call survives. vo must
     * not be null, and neither may its customer address info, because both are dereferenced here.
     */
    public void setGeneralVO(ReturnMaterialAuthorizationVO vo)
    {
        txtRmaNumber.setText(vo.getRmaNumber());
        txtContact.setText(vo.getContact());
        txtSalesman.setText(vo.getSalesman());
        txtShipVia.setText(vo.getShipVia());
        txtIncoterm.setText(vo.getIncoterm());
        txtIncotermPlacePort.setText(vo.getIncotermPlacePort());
        txtInvoiceNumber.setText(vo.getInvoiceNumber());
        txtRmaStatus.setText(vo.getStatus());
        // The approval time is shown as a localized date string made by ClientUtil rather than in
        // its raw form.
        txtApproved.setText(ClientUtil.getDateLocalString(vo.getApprovedTime()));
        txtApprovedBy.setText(vo.getApprovedBy());
        txtLanguage.setText(vo.getLanguage());
        txtCurrency.setText(vo.getCurrency());
        // The account field joins the company unit id and the debit account with a dot, so "C1"
        // and "1200" give "C1.1200".
        txtChartOfAccount.setText(vo.getCompanyUnitId() + "." +
                                  vo.getDebitAccount());
        txtTerms.setText(vo.getTerms());
        txtSalesOrderNumber.setText(vo.getSalesOrderNumber());
        // Only the id of the customer address info is shown, not the full address.
        txtCustomer.setText(vo.getCustomerAddressInfo().getId());
    }

    private void init()
    {
        // The whole pane gets a titled "General" border with 10-pixel side margins and a 5-pixel
        // bottom margin.
        this.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString(
            "RmaUIGeneralPane.General"), new Insets(0, 10, 5, 10)));
        // following labels
        lbShipVia.setText(SalesUtil.getString("RmaUIGeneralPane.ShipVia"));
        lbRMAStatus.setText(SalesUtil.getString("RmaUIGeneralPane.RMAStatus"));
        lbCurrency.setText(SalesUtil.getString("RmaUIGeneralPane.Currency"));
        lbRMA.setText(SalesUtil.getString("RmaUIGeneralPane.RMA"));
        lbIncoterm.setText(SalesUtil.getString("RmaUIGeneralPane.Incoterm"));
        lbApproved.setText(SalesUtil.getString("RmaUIGeneralPane.Approved"));
        lbContact.setText(SalesUtil.getString("RmaUIGeneralPane.Contact"));
        lbSalesman.setText(SalesUtil.getString("RmaUIGeneralPane.Salesman"));
        lbLanguage.setText(SalesUtil.getString("RmaUIGeneralPane.Language"));
        lbApprovedby.setText(SalesUtil.getString("RmaUIGeneralPane.Approvedby"));
        lbIncotermPlacePort.setText(SalesUtil.getString(
            "RmaUIGeneralPane.IncotermPlacePort"));
        lbChartOfAccount.setText(SalesUtil.getString(
            "RmaUIGeneralPane.DebitChange"));
        lbTerms.setText(SalesUtil.getString("RmaUIGeneralPane.Terms"));
        // Anonymous listeners only forward to the named handler methods further down, so the
        // button behaviour can be changed without touching init.
        btnSalesOrderDetail.addActionListener(new java.awt.event.
                                              ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnSalesOrderDetail_actionPerformed(e);
            }
        });
        lbSalesOrder.setText(SalesUtil.getString(
            "RmaUIGeneralPane.SalesOrder"));
        btnInvoiceDetail.addActionListener(new java.awt.event.
                                           ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnInvoiceDetail_actionPerformed(e);
            }
        });
        lbInvoice.setText(SalesUtil.getString("RmaUIGeneralPane.Invoice"));
        // add components
        salesOrderPane.add(txtSalesOrderNumber, BorderLayout.CENTER);
        salesOrderPane.add(btnSalesOrderDetail, BorderLayout.EAST);
        invoicePane.add(txtInvoiceNumber, BorderLayout.CENTER);
        invoicePane.add(btnInvoiceDetail, BorderLayout.EAST);
        // The first array gives six column sizes, a label column then a field column three times.
        // The second array gives five row sizes, and 5 and 0 are the gaps passed to TableLayoutEx.
        // The constraint strings below are "column,row".
        this.setLayout(new TableLayoutEx(new double[]
                         {
                                          -2, -1, -2, -1, -2, -1}
                                         , new double[] {
                                         -2, -2, -2, -2, -2}, 5, 0));
        // Left pair of columns: RMA number, contact, customer, salesman and invoice in rows 0 to
        // 4.
        this.add(lbRMA, "0,0");
        this.add(txtRmaNumber, "1,0");
        this.add(lbContact, "0,1");
        this.add(txtContact, "1,1");
        this.add(lbCustomer, "0,2");
        this.add(txtCustomer, "1,2");
        this.add(lbSalesman, "0,3");
        this.add(txtSalesman, "1,3");
        this.add(lbInvoice, "0,4");
        this.add(invoicePane, "1,4");
        // Middle pair of columns: ship via, sales order, language, approval time and approver.
        this.add(lbShipVia, "2,0");
        this.add(txtShipVia, "3,0");
        this.add(lbSalesOrder, "2,1");
        this.add(salesOrderPane, "3,1");
        this.add(lbLanguage, "2,2");
        this.add(txtLanguage, "3,2");
        this.add(lbApproved, "2,3");
        this.add(txtApproved, "3,3");
        this.add(lbApprovedby, "2,4");
        this.add(txtApprovedBy, "3,4");
        // Right pair of columns fills only rows 0 to 3, leaving its last row empty.
        this.add(lbRMAStatus, "4,0");
        this.add(txtRmaStatus, "5,0");
        this.add(lbCurrency, "4,1");
        this.add(txtCurrency, "5,1");
        this.add(lbChartOfAccount, "4,2");
        this.add(txtChartOfAccount, "5,2");
        this.add(lbTerms, "4,3");
        this.add(txtTerms, "5,3");
    }

    /**
     * Passes the text currently in the sales order field to SalesOrderActionManager, with this
     * pane as the parent component.
     */
    void btnSalesOrderDetail_actionPerformed(ActionEvent e)
    {
        String soNumber = txtSalesOrderNumber.getText();
        SalesOrderActionManager.showSalesOrder(this, soNumber);
    }

    /**
     * Passes the text currently in the invoice number field to ARInvoiceActionManager, with this
     * pane as the parent component.
     */
    void btnInvoiceDetail_actionPerformed(ActionEvent e)
    {
        String invoiceNumber = txtInvoiceNumber.getText();
        ARInvoiceActionManager.showARInvoice(this, invoiceNumber);
    }
}
