/*
 * Display panel for an RMA receiver's general information, set out as four label/field column
 * panels (P1 to P4) in a grid. init runs once from the constructor: it sets every label, places
 * the fields and creates the two credit-memo listeners. setValue can then run again and again to
 * fill every field from an RMAReceiverVO. The credit-memo field txtCM shows the memo number, or a
 * red prompt when there is none, and its button either opens that memo or starts making one,
 * depending on the text shown. The RMA button opens the linked RMA when a number is present.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.app.lite2.acc.cm.CMActionManager;
import bb.app.lite2.sales.rma.RmaActionManager;
import bb.common.RMAReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.base.TermBrowserPane;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RMAReceiverUIGeneralPane extends JPanel {

    /**
     * init sets 4 columns; with GridLayout's default single row, the four column panels sit side
     * by side.
     */
    private GridLayout layout = new GridLayout();

    private JPanel P1 = new JPanel();
    private TableLayout borderLayout1 = new TableLayout(10, 2);
    private JLabel jLabel1 = new JLabel();
    private DisplayTextField txtReceiverNumber = new DisplayTextField(true);
    private JLabel jLabel2 = new JLabel();
    private JTextField txtReceiverDate = new DisplayTextField();
    private JLabel jLabel6 = new JLabel();
    private JTextField txtVendorInvoiceDate = new DisplayTextField();
    private JLabel jLabel9 = new JLabel();
    private JPanel P2 = new JPanel();
    private JLabel jLabel10 = new JLabel();
    private TableLayout borderLayout2 = new TableLayout(10, 2);
    private JLabel jLabel12 = new JLabel();
    private JPanel P3 = new JPanel();
    private TableLayout borderLayout3 = new TableLayout(10, 2);
    private JPanel P4 = new JPanel();
    private TableLayout borderLayout4 = new TableLayout(10, 2);
    private JLabel lbReceivedBy = new JLabel();
    private JTextField txtReceivedBy = new DisplayTextField();
    private JLabel lbDateReceived = new JLabel();
    private JLabel lbReceiverStatus = new JLabel();
    private StatusTextField txtReceiverStatus = new StatusTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel20 = new JLabel();
    private JTextField txtCurrency = new DisplayTextField();
    private JLabel jLabel21 = new JLabel();
    private CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();
    private JLabel jLabel22 = new JLabel();
    private JButton btnRMA = new BrowserButton();
    private JPanel jPanel6 = new JPanel();
    private JTextField txtRMANumber = new DisplayTextField();
    private BorderLayout borderLayout11 = new BorderLayout();
    private JLabel lbVendorInvoice = new JLabel();
    /**
     * These four are plain JTextFields, so init has to make each one non-editable and clear its
     * text.
     */
    private JTextField txtDateReceived = new JTextField();
    private TermBrowserPane txtTerms = new TermBrowserPane();
    private NumberDisplayTextField txtVendorInvoiceTotal = new NumberDisplayTextField();
    private JTextField txtVendorShipper = new JTextField();
    private JTextField txtBuyer = new JTextField();
    private JTextField txtVendorInvoice = new JTextField();
    private JLabel jLabel7 = new JLabel();
    /**
     * Unlike the other labels, this one gets its text here at construction rather than in init.
     */
    private JLabel lbVendorShipDate = new JLabel(WareHouseUtil.getString("RMAReceiverUIGeneralPane.CustomerShipDate"));
    private DisplayTextField txtVendorShipDate = new DisplayTextField();

    /**
     * The same string is written into txtCM when there is no memo and is checked in txtCM's
     * addActionListener. Both uses must read this one field, or the prompt text would be taken for
     * a real memo number and the button would open a detail view.
     */
    public static String MAKE_INVOICE = WareHouseUtil.getString("RMAReceiverUIGeneralPane.2MAKECM");

    /**
     * Both listeners are created once in init and kept in fields, so that setValue can remove
     * exactly the instances it attached on an earlier call.
     */
    private ActionListener browserAction;
    private ActionListener addAction;

    BrowserPane txtCM = new BrowserPane(true){
        @Override
        public void setText(String textFieldtext, String addTooltipText){
            super.setText(textFieldtext, addTooltipText);
            // super.setText runs first; a null or empty memo number is then replaced by the red
            // MAKE_INVOICE prompt.
            if(textFieldtext == null || "".equals(textFieldtext)){
                this.getTextField().setForeground(Color.RED);
                this.getTextField().setText(MAKE_INVOICE);
            }
        }

        // Picks one of the two listeners from the text currently shown, so setText must run first.
        // setValue removes the one it added before, so a refreshed receiver keeps one listener.
        public void addActionListener(ActionListener browserAction, ActionListener addAction){
            // Example: a null memo number leaves MAKE_INVOICE in the field, so when isMakeNew() is
            // true, addAction is attached and a click makes a credit memo. With a real number,
            // browserAction is attached and a click shows that memo.
            if((MAKE_INVOICE.equals(this.getText()) || "".equals(this.getText())) && isMakeNew())
                getButton().addActionListener(addAction);
            else
                getButton().addActionListener(browserAction);
        }
    };

    /**
     * Only builds the layout; every field stays blank until setValue is called.
     */
    public RMAReceiverUIGeneralPane() {
        init();
    }

    public void setValue(RMAReceiverVO vo) {
        txtReceiverNumber.setText(vo.getReceiverNumber());
        txtBuyer.setText(vo.getBuyor());
        txtCurrency.setText(vo.getCurrency());
        // The receiver date field at txtReceiverDate is also filled from getDateReceived,
        // formatted the same way.
        txtDateReceived.setText(ClientUtil.getTimeLocalString(vo.getDateReceived(), false));
        // Shown as companyUnitId.debitAccount; string concatenation turns a null part into the
        // text "null".
        txtChartOfAccount.setText(vo.getCompanyUnitId() + "." + vo.getDebitAccount());
        txtRMANumber.setText(vo.getRmaNumber());
        // A blank or whitespace-only RMA number disables the RMA button; btnRma_actionPerformed
        // also ignores an empty trimmed number.
        if (vo.getRmaNumber() == null || vo.getRmaNumber().trim().equals("")) {
            btnRMA.setEnabled(false);
        }
        txtReceivedBy.setText(vo.getReceivedBy());
        txtReceiverDate.setText(ClientUtil.getTimeLocalString(vo.getDateReceived(), false));
        txtReceiverStatus.setText(vo.getStatus());
        txtTerms.setText(vo.getTerms());
        txtVendorInvoice.setText(vo.getCustomerDm());
        txtVendorInvoiceDate.setText(ClientUtil.getDateLocalString(vo.getCustomerDmDate()));
        // The customer DM total is shown with two decimal digits.
        txtVendorInvoiceTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getCustomerDmTotal()));
        txtVendorShipDate.setText(ClientUtil.getDateLocalString(vo.getCustomerShipperDate()));
        txtVendorShipper.setText(vo.getCustomerShipper());
        // The second argument is the tooltip text. This call has to come before addActionListener
        // at the end, because that method picks its listener from the text this call leaves in the
        // field.
        txtCM.setText(vo.getCreditMemoNumber(), WareHouseUtil.getString("RMAReceiverUI.2MakeCM"));
        // A CLOSED receiver with no credit memo gets its button disabled, so no memo can be made
        // from it. The status compare ignores case.
        if(ClientUtil.isNullObject(vo.getCreditMemoNumber()) && "CLOSED".equalsIgnoreCase(vo.getStatus()))
            txtCM.setButtonEnable(false);
        // Both listeners are removed because the earlier call may have attached either one,
        // depending on what it displayed.
        txtCM.removeActionListener(browserAction);
        txtCM.removeActionListener(addAction);
        txtCM.addActionListener(browserAction, addAction);
    }

    private void init() {
        layout.setColumns(4);
        layout.setHgap(10);
        layout.setVgap(10);
        // The titled border and the grid spacing frame the four column panels.
        setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("ReceiverUIGeneralPane.GeneralInformation"), new Insets(0, 10, 0, 10)));
        setLayout(layout);
        P1.setLayout(borderLayout1);
        jLabel1.setText(WareHouseUtil.getString("RMAReceiverUIGeneralPane.RMAReceiver"));
        jLabel2.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.ReceiverDate"));
        jLabel6.setText(WareHouseUtil.getString("RMAReceiverUIGeneralPane.CustomerInvoiceDMdate"));
        lbVendorInvoice.setText(WareHouseUtil.getString("RMAReceiverUIGeneralPane.CustomerInvoiceDM"));
        jLabel9.setText(WareHouseUtil.getString("RMAReceiverUIGeneralPane.CustomerInvoiceDMTotal"));
        P2.setLayout(borderLayout2);
        jLabel10.setText(WareHouseUtil.getString("RMAReceiverUIGeneralPane.CustomerShipper"));
        jLabel12.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Buyer"));
        P3.setLayout(borderLayout3);
        P4.setLayout(borderLayout4);
        lbReceivedBy.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.ReceivedBy"));
        lbDateReceived.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.DateReceived"));
        lbReceiverStatus.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.ReceiverStatus"));
        jLabel4.setText(WareHouseUtil.getString("RMAReceiverUIGeneralPane.RMA"));
        jLabel20.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Currency"));
        jLabel21.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.DebitAccount"));
        jLabel22.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Terms"));
        jPanel6.setLayout(borderLayout11);
        txtDateReceived.setEditable(false);
        txtDateReceived.setText("");
        txtVendorShipper.setEditable(false);
        txtVendorShipper.setText("");
        txtBuyer.setEditable(false);
        txtBuyer.setText("");
        txtVendorInvoice.setEditable(false);
        txtVendorInvoice.setText("");

        // Opens the memo whose number is in txtCM at click time. This listener is attached only
        // when the field holds a real number, not the prompt.
        browserAction = new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                CMActionManager.showCMDetail(RMAReceiverUIGeneralPane.this, txtCM.getText());
            }
        };
        // Delegates to makeCreditMemo, which subclasses can override because it is protected.
        addAction = new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                makeCreditMemo();
            }
        };

        btnRMA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnRma_actionPerformed(e);
            }
        });
        jLabel7.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.CreditMemo"));
        add(P1, null);
        add(P2, null);
        add(P3, null);
        add(P4, null);

        // Components go into each column panel as label then field, so the order of these add
        // calls decides which label sits beside which field.
        P1.add(jLabel1, null);
        P1.add(txtReceiverNumber, null);
        P1.add(jLabel2, null);
        P1.add(txtReceiverDate, null);
        P1.add(jLabel4, null);
        // jPanel6 joins the RMA number field and its browse button into one cell. Its own children
        // are added further down, which is fine because Swing lays them out later.
        P1.add(jPanel6, null);
        P1.add(jLabel12, null);
        P1.add(txtBuyer);

        P2.add(lbVendorInvoice, null);
        P2.add(txtVendorInvoice);
        jPanel6.add(txtRMANumber, BorderLayout.CENTER);
        jPanel6.add(btnRMA, BorderLayout.EAST);
        P2.add(jLabel9, null);
        P2.add(txtVendorInvoiceTotal);
        P2.add(jLabel6, null);
        P2.add(txtVendorInvoiceDate, null);
        P2.add(jLabel10, null);
        P2.add(txtVendorShipper);

        P3.add(lbVendorShipDate, null);
        P3.add(txtVendorShipDate, null);
        P3.add(jLabel20, null);
        P3.add(txtCurrency, null);
        P3.add(jLabel21, null);
        P3.add(txtChartOfAccount, null);
        P3.add(jLabel22, null);
        P3.add(txtTerms);

        P4.add(lbReceiverStatus, null);
        P4.add(txtReceiverStatus, null);
        P4.add(lbDateReceived, null);
        P4.add(txtDateReceived);
        P4.add(lbReceivedBy, null);
        P4.add(txtReceivedBy, null);
        P4.add(jLabel7);
        P4.add(txtCM);
    }

    /**
     * Uses the receiver number that the last setValue placed in txtReceiverNumber.
     */
    protected void makeCreditMemo(){
        RMAReceiverActionManager.showMakeCreditMemoUI(this, txtReceiverNumber.getText());
    }

    /**
     * Trims the RMA number and does nothing when it is empty.
     */
    public void btnRma_actionPerformed(ActionEvent e) {
        String rmaNumber = txtRMANumber.getText().trim();
        if (!rmaNumber.equalsIgnoreCase("")) {
            RmaActionManager.showRma(this, rmaNumber);
        }
    }

    /**
     * Returns the live field, not a copy of its text.
     */
    public DisplayTextField getTxtReceiverNumber() {
        return this.txtReceiverNumber;
    }
}
