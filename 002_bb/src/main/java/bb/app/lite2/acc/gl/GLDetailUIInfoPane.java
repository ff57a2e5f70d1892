/*
 * Builds a read-only Swing panel showing the source-document details behind one general-ledger
 * entry, in three side-by-side titled sections: accounting, receiving and shipping. The
 * constructor lays out empty fields with their browse buttons disabled. setVO then fills the
 * fields from a GeneralLedgerVO and keeps that object for later. It decides from the entry's
 * credit and debit lines whether to add a currency row. For each non-empty reference number it
 * enables the matching button, whose handler picks a document viewer from the number's prefix.
 */
package bb.app.lite2.acc.gl;

import bb.app.lite2.acc.ap.APActionManager;
import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.app.lite2.acc.cm.CMActionManager;
import bb.app.lite2.acc.dm.DMActionManager;
import bb.app.lite2.sales.rma.RmaActionManager;
import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.app.lite2.ware.receiving.ReceiverActionManager;
import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverActionManager;
import bb.app.lite2.ware.shipping.ShipperActionManager;
import bb.app.lite2.ware.shipping.rtvshipper.RTVShipperActionManager;
import bb.common.AccountCreditVO;
import bb.common.AccountDebitVO;
import bb.common.GeneralLedgerVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.CheckRunBrowserPane;
import bb.gui.swing.browserpane.RefDocBrowserPane;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Fields are created at declaration so init can wire them; textual content only arrives through
 * setVO.
 */
public class GLDetailUIInfoPane extends JPanel {
	
	/**
	 * Set by setVO and read again by every button handler at click time, so handlers see whatever
	 * entry was loaded last.
	 */
	GeneralLedgerVO vo;
	
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  /**
   * The three section panels use TableLayout with the same arguments; labels and value fields are
   * added to them in pairs.
   */
  TableLayout flowLayout1 = new TableLayout(10, 0);
  TableLayout flowLayout2 = new TableLayout(10, 0);
  TableLayout flowLayout3 = new TableLayout(10, 0);
  JLabel jLabel4 = new JLabel();
  JTextField txtBatch = new DisplayTextField();
  JLabel jLabel5 = new JLabel();
  JTextField txtCurrency = new DisplayTextField();
  JLabel jLabel6 = new JLabel();
  /**
   * The check number and check-run number use CheckRunBrowserPane rather than a plain display
   * field.
   */
  CheckRunBrowserPane txtCheckNumber = new CheckRunBrowserPane();
  JLabel jLabel7 = new JLabel();
  JTextField txtCheckPrinted = new DisplayTextField();
  JLabel jLabel8 = new JLabel();
  JPanel jPanel7 = new JPanel();
  JLabel jLabel9 = new JLabel();
  JPanel jPanel8 = new JPanel();
  JLabel jLabel10 = new JLabel();
  JPanel jPanel9 = new JPanel();
  JLabel jLabel11 = new JLabel();
  JTextField txtVendorInvoice = new DisplayTextField();
  JLabel jLabel12 = new JLabel();
  NumberDisplayTextField txtTotalPaid = new NumberDisplayTextField();
  JLabel jLabel13 = new JLabel();
  JPanel jPanel10 = new JPanel();
  JLabel jLabel14 = new JLabel();
  JPanel jPanel11 = new JPanel();
  JLabel jLabel15 = new JLabel();
  JPanel jPanel12 = new JPanel();
  JLabel jLabel16 = new JLabel();
  JTextField txtCustomerPO = new DisplayTextField();
  JLabel jLabel17 = new JLabel();
  NumberDisplayTextField txtTotalReceived = new NumberDisplayTextField();
  JLabel jLabel18 = new JLabel();
  JTextField txtBankReconciled = new DisplayTextField();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout7 = new BorderLayout();
  BorderLayout borderLayout8 = new BorderLayout();
  BorderLayout borderLayout9 = new BorderLayout();
  /**
   * Reference-number fields whose BrowserButton gets enabled in setVO; PO and SO use
   * RefDocBrowserPane and have no separate button here.
   */
  JTextField txtAP = new DisplayTextField();
  JButton btnAP = new BrowserButton();
  RefDocBrowserPane txtPO = new RefDocBrowserPane();
  JTextField txtRec = new DisplayTextField();
  JButton btnRec = new BrowserButton();
  JTextField txtAR = new DisplayTextField();
  JButton btnAR = new BrowserButton();
  RefDocBrowserPane txtSO = new RefDocBrowserPane();
  JTextField txtShipper = new DisplayTextField();
  JButton btnShipper = new BrowserButton();
  CheckRunBrowserPane txtCheckRunNumber = new CheckRunBrowserPane();
  
  /**
   * Builds the layout only; the panel stays blank with disabled buttons until setVO is called.
   */
  public GLDetailUIInfoPane() {
      init();
  }

  private void init() {
      this.setLayout(gridLayout1);
      jPanel1.setLayout(borderLayout1);
      jPanel2.setLayout(borderLayout2);
      jPanel3.setLayout(borderLayout3);
      jPanel4.setLayout(flowLayout1);
      jPanel5.setLayout(flowLayout2);
      jPanel6.setLayout(flowLayout3);
      jLabel4.setText(AccountingUtil.getString("GLDetailUIInfoPane.Batch"));
      jLabel5.setText(AccountingUtil.getString("GLDetailUIInfoPane.Currency"));
      jLabel6.setText(AccountingUtil.getString("GLDetailUIInfoPane.Check"));
      jLabel7.setText(AccountingUtil.getString("GLDetailUIInfoPane.CheckPrinted"));
      jLabel8.setText(AccountingUtil.getString("GLDetailUIInfoPane.AP"));
      jLabel9.setText(AccountingUtil.getString("GLDetailUIInfoPane.PO"));
      jLabel10.setText(AccountingUtil.getString("GLDetailUIInfoPane.Rec"));
      jLabel11.setText(AccountingUtil.getString("GLDetailUIInfoPane.VendorInvoice"));
      jLabel12.setText(AccountingUtil.getString("GLDetailUIInfoPane.TotalPaid"));
      jLabel13.setText(AccountingUtil.getString("GLDetailUIInfoPane.AR"));
      jLabel14.setText(AccountingUtil.getString("GLDetailUIInfoPane.SO"));
      jLabel15.setText(AccountingUtil.getString("GLDetailUIInfoPane.Shipper"));
      jLabel16.setText(AccountingUtil.getString("GLDetailUIInfoPane.CustomerPO"));
      jLabel17.setText(AccountingUtil.getString("GLDetailUIInfoPane.TotalReceived"));
      jLabel18.setText(AccountingUtil.getString("GLDetailUIInfoPane.BankReconciled"));
      jPanel7.setLayout(borderLayout4);
      jPanel8.setLayout(borderLayout5);
      jPanel9.setLayout(borderLayout6);
      jPanel10.setLayout(borderLayout7);
      jPanel11.setLayout(borderLayout8);
      jPanel12.setLayout(borderLayout9);
      // Each section gets a localized titled border with 5-pixel left and right insets.
      jPanel4.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("GLDetailUIInfoPane.Accountinginfo"), new Insets(0, 5, 0, 5)));
      jPanel5.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("GLDetailUIInfoPane.ReceivingInfo"), new Insets(0, 5, 0, 5)));
      jPanel6.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("GLDetailUIInfoPane.ShippingInfo"), new Insets(0, 5, 0, 5)));
      // Buttons start disabled so nothing can be clicked before setVO has supplied a number to
      // open.
      btnAP.setEnabled(false);
      btnRec.setEnabled(false);
      btnShipper.setEnabled(false);
      btnAR.setEnabled(false);
      // One row with a 3-pixel gap, so the three wrapper panels added below sit side by side in
      // equal-width columns.
      gridLayout1.setHgap(3);
      gridLayout1.setRows(1);
      this.add(jPanel1, null);
      jPanel1.add(jPanel4, BorderLayout.CENTER);
      jPanel4.add(jLabel4, null);
      jPanel4.add(txtBatch, null);
      jPanel4.add(jLabel6, null);
      jPanel4.add(txtCheckNumber, null);
      // This label has no field of its own because its text is never changed after init.
      jPanel4.add(new JLabel(AccountingUtil.getString("GLDetailUIInfoPane.CheckRunPaymentRun")), null);
      jPanel4.add(txtCheckRunNumber, null);
      jPanel4.add(jLabel7, null);
      jPanel4.add(txtCheckPrinted, null);
      jPanel4.add(jLabel18, null);
      jPanel4.add(txtBankReconciled, null);
      this.add(jPanel2, null);
      jPanel2.add(jPanel5, BorderLayout.CENTER);
      jPanel5.add(jLabel8, null);
      jPanel5.add(jPanel7, null);
      jPanel5.add(jLabel9, null);
      jPanel5.add(jPanel8, null);
      jPanel5.add(jLabel10, null);
      jPanel5.add(jPanel9, null);
      jPanel5.add(jLabel11, null);
      jPanel5.add(txtVendorInvoice, null);
      jPanel5.add(jLabel12, null);
      jPanel5.add(txtTotalPaid, null);
      this.add(jPanel3, null);
      jPanel3.add(jPanel6, BorderLayout.CENTER);
      jPanel6.add(jLabel13, null);
      jPanel6.add(jPanel10, null);
      jPanel6.add(jLabel14, null);
      jPanel6.add(jPanel11, null);
      jPanel6.add(jLabel15, null);
      jPanel6.add(jPanel12, null);
      jPanel6.add(jLabel16, null);
      jPanel6.add(txtCustomerPO, null);
      jPanel6.add(jLabel17, null);
      jPanel6.add(txtTotalReceived, null);
      // Each reference field sits in the center of a small BorderLayout panel with its browse
      // button on the east edge.
      jPanel7.add(txtAP, BorderLayout.CENTER);
      jPanel7.add(btnAP, BorderLayout.EAST);
      jPanel8.add(txtPO, BorderLayout.CENTER);
      jPanel9.add(txtRec, BorderLayout.CENTER);
      jPanel9.add(btnRec, BorderLayout.EAST);
      jPanel10.add(txtAR, BorderLayout.CENTER);
      jPanel10.add(btnAR, BorderLayout.EAST);
      jPanel11.add(txtSO, BorderLayout.CENTER);
      jPanel12.add(txtShipper, BorderLayout.CENTER);
      jPanel12.add(btnShipper, BorderLayout.EAST);
  }
  
  /**
   * Copies each value into its field, then adds the optional currency row and enables the browse
   * buttons. Call it on the event thread after construction.
   */
  public void setVO(GeneralLedgerVO vo) {
	  this.vo = vo;
	  // A batch or check number held as the literal text "null", in any case, is shown as an empty
	  // field.
	  txtBatch.setText("null".equalsIgnoreCase(vo.getBatch()) ? "" : vo.getBatch());
	  txtCheckNumber.setText("null".equalsIgnoreCase(vo.getCheckNumber()) ? "" : vo.getCheckNumber());
	  txtCheckRunNumber.setText(vo.getCheckRunNumber());
	  txtCheckPrinted.setText(vo.getCheckPrinted());
	  txtBankReconciled.setText(vo.getBankReconsiled());
	  txtAP.setText(vo.getAccountsPayableNumber());
	  txtPO.setText(vo.getPurchaseOrderNumber());
	  txtRec.setText(vo.getReceiverNumber());
	  txtVendorInvoice.setText(vo.getVendorInvoice());
	  // Paid and received amounts are rendered through ClientUtil.getNumberStringWithTwoDigits
	  // rather than as raw values.
	  txtTotalPaid.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getPaid()));
	  txtAR.setText(vo.getInvoiceNumber());
	  txtSO.setText(vo.getSalesOrderNumber());
	  txtShipper.setText(vo.getShipperNumber());
	  txtCustomerPO.setText(vo.getCustomerPo());
	  txtTotalReceived.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getReceived()));
	  
	  // The currency row is appended at the end of the accounting section only when checkCurrency
	  // returns true.
	  boolean showCurrency = checkCurrency();
	  if (showCurrency){
		  jLabel5.setText(AccountingUtil.getString("GLInfoPane.Currency"));
		  jPanel4.add(jLabel5, null);
		  jPanel4.add(txtCurrency, null);
		  // Shown as the currency code, a slash, then the exchange rate formatted by
		  // ClientUtil.getExchangeRateNumberString.
		  txtCurrency.setText(vo.getCurrency() + " / " +ClientUtil.getExchangeRateNumberString((vo.getExchange())));
	  }
	  
	  // A button is enabled only when its number differs from the empty string; an empty number
	  // leaves it disabled with no listener.
	  if (!"".equals(vo.getAccountsPayableNumber())) {
		  btnAP.setEnabled(true);
		  btnAP.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		          btnAP_actionPerformed(e);
		      }
		  });
	  }
	  
	  if (!"".equals(vo.getReceiverNumber())) {
		  btnRec.setEnabled(true);
		  btnRec.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		          btnRec_actionPerformed(e);
		      }
		  });
	  }
	  
	  if (!"".equals(vo.getInvoiceNumber())) {
		  btnAR.setEnabled(true);
		  btnAR.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		          btnAR_actionPerformed(e);
		      }
		  });
	  }
	  
	  if (!"".equals(vo.getShipperNumber())) {
		  btnShipper.setEnabled(true);
		  btnShipper.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		          btnShipper_actionPerformed(e);
		      }
		  });
	  }
  }
  
  /**
   * Opens the payable-side document by prefix: AP and PA both go to APActionManager.showAPayble,
   * PA with the extra true argument, and DM goes to DMActionManager.showDM. Other prefixes do
   * nothing.
   */
  void btnAP_actionPerformed(ActionEvent e) {
      String ap = vo.getAccountsPayableNumber().toUpperCase();
      // The upper-cased number is both tested and passed on, so "ap100" opens as "AP100".
      if(ap.startsWith("AP"))
          APActionManager.showAPayble(this, ap);
      else if(ap.startsWith("DM"))
          DMActionManager.showDM(this, ap);
      
      else if (ap.startsWith("PA"))
    	  APActionManager.showAPayble(this, ap, true);
  }

  /**
   * Opens either a return-to-vendor shipper or a receiver, depending on the receiver number's
   * prefix.
   */
  void btnRec_actionPerformed(ActionEvent e) {
      String rec = vo.getReceiverNumber().toUpperCase();
      // RTVSH must be tested before R because such numbers also start with R. Swapped, "RTVSH5"
      // would open as a receiver.
      if(rec.startsWith("RTVSH"))
          RTVShipperActionManager.showRtvShipper(this, rec);
      else if(rec.startsWith("R")) {
          // The receiver screen is built with the number in its stored case, not the upper-cased
          // copy, and then shown as a tab in the main window.
          ClientUI ui = ReceiverActionManager.createReceiver(this, vo.getReceiverNumber());
          AbstractMainUI.getInstance().showTab(ui);
      }
  }

  void btnAR_actionPerformed(ActionEvent e) {
      String ar = vo.getInvoiceNumber().toUpperCase();
      if(ar.startsWith("I"))
          ARInvoiceActionManager.showARInvoice(this, ar);
      else if(ar.startsWith("CM"))
          CMActionManager.showCMDetail(this, ar);
  }

  /**
   * No listener in this class calls this handler; it dispatches the sales-order number by prefix.
   */
  void btnSO_actionPerformed(ActionEvent e) {
      String so = vo.getSalesOrderNumber().toUpperCase();
      // Any S-prefixed number goes to the sales-order viewer. W-prefixed numbers only show the
      // no-data message, and RMA-prefixed ones open the RMA.
      if(so.startsWith("S"))
          SalesOrderActionManager.showSalesOrder(this, so);
      else if(so.startsWith("W"))
          CommonUI.showNoData(this);
      else if(so.startsWith("RMA"))
          RmaActionManager.showRma(this, so);
  }

  /**
   * SH-prefixed numbers open the shipper. RMAR-prefixed ones open the RMA receiver after
   * StringUtil.removeVOID is applied to the number.
   */
  void btnShipper_actionPerformed(ActionEvent e) {
      String sh = vo.getShipperNumber().toUpperCase();
      if(sh.startsWith("SH"))
    	  ShipperActionManager.showShipper(this, sh);
      else if(sh.startsWith("RMAR"))
          RMAReceiverActionManager.showRMAReceiver(this, StringUtil.removeVOID(sh));
  }

  /**
   * Returns true unless some credit or debit line carries a non-null, non-zero exchange rate.
   * Empty sets or rates that are all null or zero give true. Credit rates {null, 0} with a debit
   * rate of 1.25 give false.
   */
  private boolean checkCurrency() {
	boolean showCurrency = true;
	Set credit = vo.getAccountCredit();
	for (Iterator iter = credit.iterator(); iter.hasNext();) {
		AccountCreditVO element = (AccountCreditVO) iter.next();
		// compareTo is used instead of equals so that a zero with a different scale, such as 0.00,
		// still counts as zero.
		if (element.getExchange() != null && element.getExchange().compareTo(BigDecimal.ZERO) != 0) {
			showCurrency = false;
		}
	}
	
	Set debit = vo.getAccountDebit();
	for (Iterator iter = debit.iterator(); iter.hasNext();) {
		AccountDebitVO element = (AccountDebitVO) iter.next();
		if (element.getExchange() != null && element.getExchange().compareTo(BigDecimal.ZERO) != 0) {
			showCurrency = false;
		}
	}
	// Both sets are always scanned in full; the result only flips from true to false and never
	// back.
	return showCurrency;
}

}
