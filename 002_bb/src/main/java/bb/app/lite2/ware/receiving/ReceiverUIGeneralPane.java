/*
 * Builds a read-only panel of a receiver's general details and fills it from a ReceiverVO. The
 * constructor reads the company's AP accrual setting first, because init() uses it to pick the
 * payable label and the prompt text shown when there is no payable. init() then creates the
 * payable browser pane, lays out three label-and-field panels side by side and wires the PO and
 * Incoterm buttons. setValue copies the value object into the fields and disables buttons that
 * have nothing to open. The payable listeners should be attached after setValue, because the
 * overridden addActionListener chooses between them from the text shown at that moment.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.WindowUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.TermBrowserPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.sales.incoterm.IncotermActionManager;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.ChageOrderDisplayPane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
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

/**
 * A GUI which shows the general information of a receiver.
 */
public class ReceiverUIGeneralPane extends JPanel {
	// GUI fileds
	GridLayout layout = new GridLayout();
	/**
	 * First of the three column panels: receiver number, receiver date, PO and buyer, added as
	 * label-then-field pairs in that order in init().
	 */
	JPanel P1 = new JPanel();
	TableLayout borderLayout1 = new TableLayout(10,2);
	JLabel jLabel1 = new JLabel();
	JTextField txtReceiverNumber = new DisplayTextField();
	JLabel jLabel2 = new JLabel();
	JTextField txtReceiverDate = new DisplayTextField();
	JLabel jLabel6 = new JLabel();
	JTextField txtVendorInvoiceDate = new DisplayTextField();
	JLabel jLabel9 = new JLabel();
	JPanel P2 = new JPanel();
	JLabel jLabel10 = new JLabel();
	TableLayout borderLayout2 = new TableLayout(10,2);
	JLabel jLabel11 = new JLabel();
	JLabel jLabel12 = new JLabel();
	JLabel jLabel13 = new JLabel();
	JTextField txtProject = new DisplayTextField();
	JLabel jLabel14 = new JLabel();
	/**
	 * Second column panel: vendor shipper, vendor ship date, debit account and terms.
	 */
	JPanel P3 = new JPanel();
	JTextField txtShipVia = new DisplayTextField();
	JLabel jLabel15 = new JLabel();
	TableLayout borderLayout3 = new TableLayout(10,2);
	JLabel jLabel16 = new JLabel();
	JLabel jLabel17 = new JLabel();
	JTextField txtTrackingNumber = new DisplayTextField();
	JLabel jLabel19 = new JLabel();
	/**
	 * Third column panel: status, received by, payable and currency.
	 */
	JPanel P4 = new JPanel();
	JTextField txtCarrierAccount = new DisplayTextField();
	JTextField txtCarrier = new DisplayTextField();
	TableLayout borderLayout4 = new TableLayout(10,2);
	JLabel jLabel3 = new JLabel();
	JTextField txtIncotermPlacePort = new DisplayTextField();
	JLabel lbReceivedBy = new JLabel();
	JTextField txtReceivedBy = new DisplayTextField();
	JLabel lbDateReceived = new JLabel();
	JLabel lbReceiverStatus = new JLabel();
	StatusTextField txtReceiverStatus = new StatusTextField();
	JLabel jLabel4 = new JLabel();
	ChageOrderDisplayPane txtChangeOrder = new ChageOrderDisplayPane();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel20 = new JLabel();
	JTextField txtCurrency = new DisplayTextField();
	JLabel jLabel21 = new JLabel();
	CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();
	JLabel jLabel22 = new JLabel();
	JButton btnPO = new BrowserButton();
	/**
	 * Holds the PO number in the centre and its browse button on the east edge, so the pair fills
	 * one field slot of P1.
	 */
	JPanel jPanel6 = new JPanel();
	JTextField txtPONumber = new DisplayTextField();
	BorderLayout borderLayout11 = new BorderLayout();
	JButton btnIncoterm = new BrowserButton();
	JPanel jPanel9 = new JPanel();
	JTextField txtIncoterm = new DisplayTextField();
	BorderLayout borderLayout14 = new BorderLayout();

	JLabel lbVendorInvoice = new JLabel();
	TermBrowserPane txtTerms = new TermBrowserPane();
	DisplayTextField txtVendorInvoiceTotal = new DisplayTextField();
	/**
	 * Unlike the DisplayTextField fields, these four are plain text fields; init() makes them
	 * read-only and clears them.
	 */
	JTextField txtVendorShipper = new JTextField();
	JTextField txtBuyer = new JTextField();
	JTextField txtRequestor = new JTextField();
	JTextField txtVendorInvoice = new JTextField();
	JLabel jLabel7 = new JLabel();
	
	/**
	 * Unlike the other labels, this one gets its text in its initializer, from a
	 * UWReceiverOverviewPane resource key.
	 */
	JLabel lbVendorShipDate = new JLabel(WareHouseUtil.getString("UWReceiverOverviewPane.VendorShipDate"));
	DisplayTextField txtVendorShipDate = new DisplayTextField();
	
	/**
	 * Prompt shown in the payable field when there is no payable number. init() sets it from
	 * isAPAccural, and the listener override compares it against the field text.
	 */
	private String MAKE_INVOICE = null;
	/**
	 * Read once in the constructor, so a change to the company setting is not seen by a pane that
	 * already exists.
	 */
	private boolean isAPAccural = false;
	
    /**
    * The default constructor.
    */
    public ReceiverUIGeneralPane() {
    	// Must be read before init(), which branches on it; with the field still at its default of
    	// false, the plain payable label and prompt would always be used.
    	isAPAccural = CompanySettingsUtil.isAPAccural();
        init();
        
        ClientUtil.setHighlightComponent(txtReceiverNumber);
		
		ClientUtil.setHighlightComponent(txtReceiverNumber);
    }
    
    /**
     * Set receiver data in GUI.
     * @param vo ReceiverVO
     */
    public void setValue(ReceiverVO vo) {
        // A null vo throws here; every call overwrites all the fields below.
        txtReceiverNumber.setText(vo.getReceiverNumber());
        txtBuyer.setText(vo.getBuyer());
        txtCarrier.setText(vo.getCarrier());
        txtCarrierAccount.setText(vo.getCarrierAccount());
        txtChangeOrder.setText(vo.getChangeOrder());
        txtChangeOrder.setCOComment(vo.getCoComments());
        txtCurrency.setText(vo.getCurrency());
        // set up the company unit id.
        txtChartOfAccount.setText(vo.getCompanyUnitId()+"." + vo.getDebitAccount());
        txtIncoterm.setText(vo.getIncoterm());
        // A null or blank incoterm disables the browse button. Nothing in this method enables it
        // again, so a later call that has an incoterm leaves the button off.
        if (vo.getIncoterm() == null || vo.getIncoterm().trim().equals(""))
        {
        	this.btnIncoterm.setEnabled(false);
        }
       
        txtIncotermPlacePort.setText(vo.getIncotermPlacePort());
        txtPONumber.setText(vo.getPurchaseOrderNumber());
        // Same rule as the incoterm button, applied to the PO number.
        if (vo.getPurchaseOrderNumber() == null || vo.getPurchaseOrderNumber().trim().equals(""))
        {
        	this.btnPO.setEnabled(false);
        }
        txtProject.setText(vo.getProjectName());
        txtReceivedBy.setText(vo.getReceivedBy());
        txtReceiverDate.setText(ClientUtil.getTimeLocalString(vo.getDateReceived(), false));
        txtReceiverStatus.setText(vo.getStatus());
        txtRequestor.setText(vo.getRequester());
        txtShipVia.setText(vo.getShippedVia());
        txtTerms.setText(vo.getTerms());
        
        txtTrackingNumber.setText(vo.getTracking());
        txtVendorInvoice.setText(vo.getVendorInvoice());
        txtVendorInvoiceDate.setText(ClientUtil.getDateLocalString(vo.getVendorInvoiceDate()));
        txtVendorInvoiceTotal.setText(vo.getVendorTotal());
        txtVendorShipDate.setText(vo.getVendorShipDate());
        txtVendorShipper.setText(vo.getVendorPackage());
        
        
        // The setText override in init() replaces a null or empty number with the red MAKE_INVOICE
        // prompt. The second argument is the tooltip text passed on to BrowserPane.
        txtAPNumber.setText(vo.getAccountPayableNumber(),AccountingUtil.getString("ReceiverUI.2MakePayable"));
        // When there is no payable and the status is CLOSED in any letter case, the button is
        // disabled so no payable can be started from a closed receiver. Other statuses leave the
        // button as it was.
        if(ClientUtil.isNullObject(vo.getAccountPayableNumber())){
        	if("CLOSED".equalsIgnoreCase(vo.getStatus())){
        		txtAPNumber.setButtonEnable(false);
        	}
        }
         
        
    }
    
    /**
     * Created in init(), which the constructor calls. This null initializer runs before the
     * constructor body, so it does not overwrite the pane.
     */
    BrowserPane txtAPNumber = null;
    
    /**
     * Delegates to the pane; pass in whichever listener was actually attached, browserAction or
     * addAction.
     */
    public void removeTxtAPNumberActionListener(ActionListener actionListener){
    	txtAPNumber.removeActionListener(actionListener);
    }
    /**
     * Attaches only one of the two listeners, chosen from the field text at the time of the call,
     * so call this after setValue. If the field shows the prompt or empty text and isMakeNew() is
     * true, the button gets addAction; any other text gets browserAction. The choice is not made
     * again when the text changes later.
     */
    public void addTxtAPNumberActionListener(ActionListener browserAction,ActionListener addAction){
    	txtAPNumber.addActionListener(browserAction,addAction);
    }
    /**
     * Set up GUI.
     */
    private void init() {
    	// Picks the payable label and prompt from the accrual setting. MAKE_INVOICE has to be set
    	// here, before txtAPNumber is created, because both overrides read it.
    	if(isAPAccural){
    		jLabel7.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.PayableOrPA"));
    		MAKE_INVOICE= WareHouseUtil.getString("ReceiverUIGeneralPane.2MAKEAPOrPA");
    	}else{
    		jLabel7.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Payable"));
    		MAKE_INVOICE= WareHouseUtil.getString("ReceiverUIGeneralPane.2MAKEAP");
    	}
    	txtAPNumber = new  BrowserPane(true){
    		@Override
			public void setText(String textFieldtext, String addTooltipText) {
				super.setText(textFieldtext, addTooltipText);
				// The prompt is written after super.setText, so it replaces the empty text instead
				// of being overwritten by it.
				if(textFieldtext == null || "".equals(textFieldtext)){
					getTextField().setForeground(Color.RED);
					getTextField().setText(MAKE_INVOICE);
				}
			}		
    		@Override
    		public void addActionListener(ActionListener browserAction,ActionListener addAction) {
    			
    			// Empty text counts the same as the prompt, which covers a call made before
    			// setText has run.
    			if((MAKE_INVOICE.equals(getText()) || "".equals(getText())) && isMakeNew()){
    				
    				getButton().addActionListener(addAction);
    			}else{
    				getButton().addActionListener(browserAction);
    			}
    		}
    	};
    	// The grid holds P1, P3 and P4, which are added below, with 10-pixel gaps between them.
    	layout.setColumns(4);
    	layout.setHgap(10);
    	layout.setVgap(10);
        this.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("ReceiverUIGeneralPane.GeneralInformation"),new Insets(0,10,0,10)));
        this.setLayout(layout);
        P1.setLayout(borderLayout1);
        jLabel1.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Receiver"));
        jLabel2.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.ReceiverDate"));
        jLabel6.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.VendorInvoiceDate"));
        lbVendorInvoice.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.VendorInvoice"));
        jLabel9.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.VendorInvoiceTotal"));
        P2.setLayout(borderLayout2);
        jLabel10.setText(WareHouseUtil.getString("UWReceiverOverviewPane.VendorShipper"));
        jLabel11.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Project"));
        jLabel12.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Buyer"));
        jLabel13.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Incoterm"));
        jLabel14.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Requester"));
        P3.setLayout(borderLayout3);
        jLabel15.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.ShipVia"));
        jLabel16.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.TrackingNumber"));
        jLabel17.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Carrier"));
        jLabel19.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.CarrierAccount"));
        P4.setLayout(borderLayout4);
        jLabel3.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.IncotermPlacePort"));
        lbReceivedBy.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.ReceivedBy"));
        lbDateReceived.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.DateReceived"));
        lbReceiverStatus.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.ReceiverStatus"));
        jLabel4.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.PO"));
        jLabel5.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.ChangeOrder"));
        jLabel20.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Currency"));
        jLabel21.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.DebitAccount"));
        jLabel22.setText(WareHouseUtil.getString("ReceiverUIGeneralPane.Terms"));
        jPanel6.setLayout(borderLayout11);
        jPanel9.setLayout(borderLayout14);
        txtVendorShipper.setEditable(false);
        txtVendorShipper.setText("");
        txtBuyer.setEditable(false);
        txtBuyer.setText("");
        txtRequestor.setEditable(false);
        txtRequestor.setText("");
        txtVendorInvoice.setEditable(false);
        txtVendorInvoice.setText("");
        // The buttons call the public handlers below, and those handlers check the field text
        // again.
        btnPO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnPO_actionPerformed(e);
            }
        });
        btnIncoterm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnIncoterm_actionPerformed(e);
            }
        });

        // Only these three panels go into the grid, and this order is their left-to-right order on
        // screen.
        this.add(P1, null);
        this.add(P3, null);
        this.add(P4, null);
        //add row 1
        P1.add(jLabel1, null);
        P1.add(txtReceiverNumber, null);
        P1.add(jLabel2, null);
        P1.add(txtReceiverDate, null);
        P1.add(jLabel4, null);
        P1.add(jPanel6, null);
        P1.add(jLabel12, null);
        P1.add(txtBuyer);
       
        jPanel6.add(txtPONumber, BorderLayout.CENTER);
        jPanel6.add(btnPO, BorderLayout.EAST);
       
        //add row 3
        P3.add(jLabel10, null);
        P3.add(txtVendorShipper);
        P3.add(lbVendorShipDate,null);
        P3.add(txtVendorShipDate,null);
        P3.add(jLabel21,null);
        P3.add(txtChartOfAccount,null);
        P3.add(jLabel22,null);
        P3.add(txtTerms);
       
        //add row 4
        P4.add(lbReceiverStatus, null);
        P4.add(txtReceiverStatus, null);
        P4.add(lbReceivedBy, null);
        P4.add(txtReceivedBy, null);
        P4.add(jLabel7);
        P4.add(txtAPNumber);
        P4.add(jLabel20, null);
        P4.add(txtCurrency,null);
        
        WindowUtil.setupWindow(this);
    }

    public void btnPO_actionPerformed(ActionEvent e) {
    	// Trims the PO number and opens it only when something is left, so a blank field does
    	// nothing even while the button is enabled.
    	String poNumber = txtPONumber.getText().trim();
    	if (!poNumber.equalsIgnoreCase(""))
    		PurchaseOrderActionManager.showPurchaseOrder(this,poNumber);
    }

    public void btnIncoterm_actionPerformed(ActionEvent e) {
    	// Same check as the PO handler, applied to the incoterm code.
    	String incotermString = txtIncoterm.getText().trim();
    	
    	if (!incotermString.equalsIgnoreCase(""))
    		IncotermActionManager.showIncoterm(this, incotermString);
    }
}
