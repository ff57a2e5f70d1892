/*
 * Shows the header data of one shipper as three side-by-side columns of read-only fields, with
 * buttons that open the linked sales order, the customer address and the AR invoice. setVO fills
 * every visible field from a ShipperVO and keeps it. The invoice and customer actions read that
 * kept VO, so they depend on setVO having run first. The invoice button either opens the existing
 * invoice or starts invoice creation. setVO makes that choice each time it attaches the listeners,
 * based on the text it has just put in the invoice field.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.app.lite2.sales.so.SalesOrderItemActionManager;
import bb.common.ShipperVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.ClientUI;
import bb.gui.base.TermBrowserPane;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.topo.OrderNumberTopoBrowsePane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ShipperUIGeneralPane extends JPanel
{
    /**
     * Localized placeholder shown in the invoice field when the shipper has no AR invoice. The
     * field's addActionListener compares the displayed text with this same string to detect that
     * state, so both uses must read the same value.
     */
    private String MAKE_INVOICE = WareHouseUtil.getString("ShipperUIGeneralPane.MAKEINVOICE");

    /**
     * VO passed to the most recent setVO call. The invoice and customer actions read numbers and
     * IDs from it rather than from the displayed fields.
     */
    ShipperVO vo;

    JPanel p3 = new JPanel();
    TableLayout borderLayout1 = new TableLayout(10, 2);
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JTextField txtSONumber = new DisplayTextField();
    JTextField txtInvoicedBy = new DisplayTextField();
    JTextField txtInvoiced = new DisplayTextField();
    JTextField txtFreightRateCode = new DisplayTextField();
    JTextField txtCurrency = new DisplayTextField();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    TermBrowserPane txtTerms = new TermBrowserPane();
    JPanel p4 = new JPanel();
    JLabel jLabel10 = new JLabel();
    CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();

    LanguageTextField txtLanguage = new LanguageTextField();
    TableLayout borderLayout2 = new TableLayout(10, 2);
    JLabel jLabel14 = new JLabel();
    JPanel p2 = new JPanel();
    JTextField txtShippedBy = new DisplayTextField();
    TableLayout borderLayout3 = new TableLayout(10, 2);
    JTextField txtShipDate = new DisplayTextField();
    JLabel jLabel110 = new JLabel();
    JLabel jLabel111 = new JLabel();
    JPanel p1 = new JPanel();
    JLabel jLabel112 = new JLabel();
    JTextField txtSalesman = new DisplayTextField();
    JLabel jLabel113 = new JLabel();
    StatusTextField txtStatus = new StatusTextField();
    JTextField txtCustomerPO = new DisplayTextField();
    OrderNumberTopoBrowsePane txtShipperNumber = new OrderNumberTopoBrowsePane();
    TableLayout borderLayout4 = new TableLayout(10, 2);
    JLabel jLabel114 = new JLabel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    BrowserButton btnSO = new BrowserButton();
    JLabel lbInvoice = new JLabel();

    /**
     * Invoice field whose button has two roles. setText and addActionListener are overridden so
     * that the text currently shown decides which role the button takes.
     */
    private BrowserPane txtInvoice = new BrowserPane(true)
    {

        public void setText(String textFieldtext, String addTooltipText)
        {
            super.setText(textFieldtext, addTooltipText);
            // With no invoice number, the plain text is replaced by the red placeholder. For
            // example, a shipper whose getArInvoiceNumber() is null shows MAKE_INVOICE in red.
            if (textFieldtext == null || "".equals(textFieldtext))
            {
                getTextField().setForeground(Color.RED);
                getTextField().setText(MAKE_INVOICE);
            }
        }

        // The listener is chosen once, at attach time, from the text shown then, so setText must
        // run before this call. Changing the text later does not switch the listener already
        // attached.
        public void addActionListener(ActionListener browserAction,
                                      ActionListener addAction)
        {
            // Without an invoice the button creates one, otherwise it opens the existing invoice
            if ((MAKE_INVOICE.equals(getText()) || "".equals(getText())) && isMakeNew())
            {
                getButton().addActionListener(addAction);
            }
            else
            {
                getButton().addActionListener(browserAction);
            }
        }
    };
    JLabel jLabel3 = new JLabel();
    BrowserPane txtCustomerID = new BrowserPane();

    public ShipperUIGeneralPane()
    {
        init();
    }

    private void init()
    {
        this.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("ShipperUIGeneralPane.GeneralInformation"),
                                                    new Insets(1, 10, 3, 10)));
        // One row of three columns with a 10 px gap between them. p1, p3 and p4 are added in that
        // order at the end of init, so they fill the columns from left to right.
        this.setLayout(new GridLayout(1, 3, 10, 0));
        p3.setLayout(borderLayout1);
        jLabel4.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Invoiced"));
        jLabel5.setText(WareHouseUtil.getString("ShipperUIGeneralPane.SO"));
        jLabel6.setText(WareHouseUtil.getString("ShipperUIGeneralPane.InvoicedBy"));
        jLabel7.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Terms"));
        jLabel8.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Language"));
        jLabel9.setText(WareHouseUtil.getString("ShipperUIGeneralPane.DebitChange"));
        p4.setLayout(borderLayout2);
        jLabel10.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Currency"));
        jLabel14.setText(WareHouseUtil.getString("ShipperUIGeneralPane.ShippedBy"));
        p2.setLayout(borderLayout3);
        jLabel110.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Shipper"));
        jLabel111.setText(WareHouseUtil.getString("ShipperUIGeneralPane.CustomerPO"));
        p1.setLayout(borderLayout4);
        jLabel112.setText(WareHouseUtil.getString("ShipperUIGeneralPane.ShipDate"));
        jLabel113.setText(WareHouseUtil.getString("ShipperInfoPane.Saleman"));
        jLabel114.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Status"));
        lbInvoice.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Invoice"));
        jLabel3.setText(WareHouseUtil.getString("ShipperUIGeneralPane.CustomerID"));
        jPanel2.setLayout(borderLayout6);
        btnSO.addActionListener(new java.awt.event.ActionListener()
                                {
                                    public void actionPerformed(ActionEvent e)
                                    {
                                        btnSO_actionPerformed(e);
                                    }
                                });
        txtCustomerID.addActionListener(new java.awt.event.ActionListener()
                                        {
                                            public void actionPerformed(ActionEvent e)
                                            {
                                                txtCustomerID_actionPerformed(e);
                                            }
                                        });

        // The sales order number field fills the cell, with its browse button pinned to the right.
        jPanel2.add(btnSO,BorderLayout.EAST);
        jPanel2.add(txtSONumber,BorderLayout.CENTER);
        // Components go in label-then-field pairs, so each label comes just before the component
        // it names.
        p4.add(jLabel114, null);
        p4.add(txtStatus, null);
        p4.add(lbInvoice, null);
        p4.add(txtInvoice, null);
        p4.add(jLabel6, null);
        p4.add(txtInvoicedBy, null);
        p4.add(jLabel4, null);
        p4.add(txtInvoiced, null);

        p3.add(jLabel10, null);
        p3.add(txtCurrency, null);
        p3.add(jLabel9, null);
        p3.add(txtChartOfAccount, null);
        p3.add(jLabel7, null);
        p3.add(txtTerms, null);
        p3.add(jLabel14, null);
        p3.add(txtShippedBy, null);
        p3.add(jLabel8, null);
        p3.add(txtLanguage, null);

        p1.add(jLabel110, null);
        p1.add(txtShipperNumber, null);
        p1.add(jLabel112, null);
        p1.add(txtShipDate, null);
        p1.add(jLabel111, null);
        p1.add(txtCustomerPO, null);
        p1.add(jLabel113, null);
        p1.add(txtSalesman, null);
        p1.add(jLabel5, null);
        p1.add(jPanel2, null);

        add(p1, null);
        add(p3, null);
        add(p4, null);
    }

    public void setVO(ShipperVO vo)
    {
        this.vo = vo;
        txtCustomerPO.setText(vo.getCustomerPo());
        // Unit and debit account are joined by a dot. For example, unit "10" and account "4000"
        // display as "10.4000".
        txtChartOfAccount.setText(vo.getCompanyUnitId() + "." +vo.getDebitAccount());
        txtFreightRateCode.setText(vo.getFreightRateCode());
        txtInvoiced.setText(ClientUtil.getDateLocalString(vo.getInvoicedDate()));
        txtInvoicedBy.setText(vo.getInvoicedBy());
        txtLanguage.setText(vo.getLanguage());
        txtSalesman.setText(vo.getSalesman());
        txtShipperNumber.setText(vo.getShipperNumber());
        txtShipDate.setText(ClientUtil.getTimeLocalString(vo.getDateShipped(),
                false));
        txtShippedBy.setText(vo.getShippedBy());
        txtSONumber.setText(vo.getSalesOrderNumber());
        txtStatus.setText(vo.getStatus());
        txtTerms.setText(vo.getTerms());
        txtCustomerID.setText(vo.getCustomerId());
        txtCurrency.setText(vo.getCurrency());
        // Both listeners are removed before one is attached again, so repeated setVO calls leave a
        // single listener on the button instead of stacking them. Removal matches because the same
        // field instances are always used.
        txtInvoice.removeActionListener(browserAction);
        txtInvoice.removeActionListener(addAction);
        txtInvoice.setText(vo.getArInvoiceNumber(), WareHouseUtil.getString("ShipperUIGeneralPane.2MakeInvoice"));
        // The button is disabled only when there is no invoice number and the status is CLOSED,
        // compared ignoring case. For example, status "Closed" with no invoice disables it, while
        // an open shipper without an invoice keeps it enabled so creation can start.
        if(ClientUtil.isNullObject(vo.getArInvoiceNumber()) && "CLOSED".equalsIgnoreCase(vo.getStatus()))
            txtInvoice.setButtonEnable(false);
        else
            txtInvoice.setButtonEnable(true);
        // Attached last, after setText, because the override picks the listener from the text just
        // set.
        txtInvoice.addActionListener(browserAction, addAction);
    }

    void btnSO_actionPerformed(ActionEvent e)
    {
        // Uses the number shown in the field, which setVO filled from the VO's sales order number.
        String id = txtSONumber.getText();
        SalesOrderItemActionManager.showSalesOrder(this, id);
    }
    
    private void showInvoice()
    {
        // Takes the number from the VO rather than the field, because the field may be showing the
        // placeholder instead of a number.
        ARInvoiceActionManager.showARInvoice(this, vo.getArInvoiceNumber());
    }
    
    private void makeInvoice()
    {
        ClientUI ui = ShipperActionManager.getMakeInvoiceUI(this, vo.getShipperNumber());
        // getMakeInvoiceUI can return null. In that case no tab opens.
        if(ui !=null)
            AbstractMainUI.getInstance().showTab(ui);
    }

    /**
     * Both listeners are kept as single field instances so that setVO can remove exactly these
     * objects before attaching one again.
     */
    private ActionListener browserAction = new ActionListener(){
    	public void actionPerformed(ActionEvent e){
    		showInvoice();
    	}
    };
    
    private ActionListener addAction = new ActionListener(){
    	public void actionPerformed(ActionEvent e){
    		makeInvoice();
    	}
    };

	void txtCustomerID_actionPerformed(ActionEvent e) {
		// Looks up the address by the VO's customer ID rather than by the field text.
		CVAddressActionManager.showCustomerVendorAddress(this, vo.getCustomerId(),false);
	}
}
