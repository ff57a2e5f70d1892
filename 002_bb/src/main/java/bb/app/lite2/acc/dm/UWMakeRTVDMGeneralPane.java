/*
 * Step page that collects the header data for a debit memo made from an RTV shipper and hands it
 * to a MakeDebitMemoAgent. The constructor lays out two columns, fills the display fields and the
 * currency, terms and account from the RtvShipperVO, and pre-fills the batch from company
 * accounting settings. beforeLeave is the exit gate: it checks the required fields in a fixed
 * order. Only if every check passes does it copy the values into the agent, so the agent is
 * untouched while any check fails.
 */
package bb.app.lite2.acc.dm;

import bb.common.AccountingSettingsVO;
import bb.common.MakeDebitMemoAgent;
import bb.common.RtvShipperVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.company.CompanySettingConst;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWMakeRTVDMGeneralPane extends JPanel implements UpdateStep {
   //properties
   GridLayout layout = new GridLayout();
   JLabel jLabel1 = new JLabel();
   JTextField txtSalesman = new DisplayTextField();
   JTextField txtShippedBy = new DisplayTextField();
   JLabel jLabel2 = new JLabel();
   JTextField txtShipVia = new DisplayTextField();
   JTextField txtIncoterm = new DisplayTextField();
   JLabel jLabel4 = new JLabel();
   JLabel jLabel5 = new JLabel();
   JLabel jLabel6 = new JLabel();
   JLabel jLabel7 = new JLabel();
   JLabel jLabel11 = new JLabel();
   JTextField txtLanguage = new LanguageTextField();
   JLabel jLabel15 = new JLabel();
   JLabel jLabel14 = new JLabel();
   CurrencyComboBox txtCurrency = new CurrencyComboBox(false);
   TermsBrowsePane txtTerms = new TermsBrowsePane();
   JLabel jLabel16 = new JLabel();
   JLabel jLabel8 = new JLabel();
   CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
   /**
    * vo and agent are set after init, so init must not read them.
    */
   RtvShipperVO vo = null;
   /**
    * Receives the entered values in beforeLeave; when it is null the checks still run but nothing
    * is copied.
    */
   MakeDebitMemoAgent agent = null;
   JLabel jLabel12 = new JLabel();
   JDatePicker txtDateInvoiced = new JDatePicker();
   JLabel lbVendorInvoiceNumber = new JLabel();
   JTextField txtVendorInvoiceNumber = new JTextField();
   JTextField txtBatchNumber = new JTextField();
   JLabel lbBatchNumber = new JLabel();
   JLabel lbVendorInvoiceDate = new JLabel();
   JDatePicker txtVendorInvoiceDate = new JDatePicker();
   JPanel rightPane = new JPanel();
   JPanel leftPane = new JPanel();

   TableLayout leftPaneLayout = new TableLayout(5, 5);
   TableLayout rightPaneLayout = new TableLayout(5, 5);
   /**
    * Shown only when the company summary setting is on, yet always read in beforeLeave; when
    * hidden it still holds its initial empty text.
    */
   JTextField txtSummary = new JTextField();

   public UWMakeRTVDMGeneralPane(RtvShipperVO vo, MakeDebitMemoAgent agent) {
      try {
         // Exceptions from layout or filling are printed and swallowed, so the pane is returned
         // even if some fields stayed empty.
         this.init();
         this.agent = agent;
         this.vo = vo;
         if (vo != null) {
            txtSalesman.setText(vo.getSalesman());
            txtShippedBy.setText(vo.getShippedBy());
            txtShipVia.setText(vo.getShipVia());
            txtIncoterm.setText(vo.getIncoterm());
            txtLanguage.setText(vo.getLanguage());
            txtCurrency.setSelectedItem(vo.getCurrency());
            txtTerms.setText(vo.getTerms());
            txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
            txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());

            // The batch number defaults to the company's AP batch from accounting settings, and
            // only when a shipper record was given.
            AccountingSettingsVO accountVo =
                  CompanySettingConst.getAccountingSettings();
            txtBatchNumber.setText(accountVo.getApBatch());
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   //UI managers

   private void init() {
      // Rows stay at the GridLayout default of one, so the two panes added below sit side by side
      // as two columns.
      layout.setColumns(2);
      layout.setHgap(10);
      this.setLayout(layout);
      leftPane.setLayout(leftPaneLayout);
      rightPane.setLayout(rightPaneLayout);

      jLabel1.setText(WareHouseUtil.getString(
            "UWShipperGeneralPane.Salesman"));
      jLabel2.setText(WareHouseUtil.
                      getString("UWShipperGeneralPane.ShippedBy"));
      jLabel15.setText(WareHouseUtil.
                       getString("UWShipperGeneralPane.Language"));
      jLabel14.setText(WareHouseUtil.
                       getString("UWShipperGeneralPane.Currency"));
      jLabel16.setText(WareHouseUtil.getString(
            "UWShipperGeneralPane.Terms"));
      jLabel8.setText(WareHouseUtil.getString(
            "UWShipperGeneralPane.CreditAccount"));
      jLabel12.setText(WareHouseUtil.
                       getString("UWShipperGeneralPane.DateInvoiced"));
      lbBatchNumber.setText(AccountingUtil.
            getString("APDetailUIGeneralPane.batch"));
      lbVendorInvoiceNumber.setText(AccountingUtil.
            getString("UWMakeRTVDMGeneralPane.Invoice"));
      lbVendorInvoiceDate.setText(AccountingUtil.
            getString("UWMakeRTVDMGeneralPane.InvoiceDate"));

      this.add(leftPane, null);
      this.add(rightPane, null);

      // Each label is added just before its field.
      leftPane.add(jLabel1, null);
      leftPane.add(txtSalesman, null);
      leftPane.add(jLabel2, null);
      leftPane.add(txtShippedBy, null);
      leftPane.add(lbBatchNumber, null);
      leftPane.add(txtBatchNumber, null);
      leftPane.add(jLabel15, null);
      leftPane.add(txtLanguage, null);
      leftPane.add(jLabel14, null);
      leftPane.add(txtCurrency, null);

      rightPane.add(jLabel16, null);
      rightPane.add(txtTerms, null);
      rightPane.add(jLabel8, null);
      rightPane.add(txtChartOfAccount, null);
      rightPane.add(lbVendorInvoiceNumber, null);
      rightPane.add(txtVendorInvoiceNumber, null);
      rightPane.add(lbVendorInvoiceDate, null);
      rightPane.add(txtVendorInvoiceDate, null);

      // The summary label and field are added only when this company setting returns true.
      if (CompanySettingsUtil.setChinaAccountSummary()) {
         rightPane.add(new JLabel(AccountingUtil.getString(
               "AddGLAutoApprovePane.Description")));
         rightPane.add(txtSummary);
      }

      // The four fields marked required here are the same four that beforeLeave checks; vendor
      // invoice number and batch are optional.
      ClientUtil.setRequisiteLabel(jLabel14);
      ClientUtil.setRequisiteLabel(jLabel16);
      ClientUtil.setRequisiteLabel(jLabel8);
      ClientUtil.setRequisiteLabel(lbVendorInvoiceDate);
   }

   public void afterActive() {
   }

   /**
    * Cancel proceeds only when the user answers Yes to the warning.
    */
   public boolean beforeCancel() {
      int answer = CommonUI.showCancelWarningMessage(this);
      return answer == JOptionPane.YES_OPTION;
   }

   public boolean beforeFinish() {
      // Finishing is never blocked here; validation lives in beforeLeave.
      return true;
   }

   public void doHelp() {
   }

   public boolean isCancelable() {
      return true;
   }

   public boolean isFinishable() {
      return true;
   }

   public String getDescription() {
      return WareHouseUtil.getString("UWShipperGeneralPane.Description",
                                     vo.getRtvShipperNumber());
   }

   public String getTitle() {
      return WareHouseUtil.getString("UWShipperGeneralPane.ReturnText");
   }

   public boolean beforeLeave() {
      // Runs before any check reads the fields, so the checks and the agent see the field text
      // after this ClientUtil pass.
      ClientUtil.trimWindowTextFields(this);

      // Checks stop at the first failure: with both currency and terms blank, only the currency
      // message appears and focus moves to the currency box.
      if (txtCurrency.getSelectedItem().toString().equals("")) {
         CommonUI.showMessage(this,
                              AccountingUtil.getString(
                                    "UWMakeRTVDMGeneralPane.Currencyrequired"));
         txtCurrency.requestFocus();
         return false;
      }

      // A null or empty account fails; unlike the other checks, this one moves no focus.
      if (txtChartOfAccount.getChartOfAccount() == null ||
          txtChartOfAccount.getChartOfAccount().equals("")) {
         CommonUI.showMessage(this,
                              AccountingUtil.getString(
                                    "UWMakeRTVDMGeneralPane.Accountrequired"));
         return false;
      }

      String terms = txtTerms.getText();
      if (terms == null || terms.isEmpty()) {
         CommonUI.showMessage(this,
                              AccountingUtil.getString(
                                    "UWMakeRTVDMGeneralPane.Termsrequired"));
         txtTerms.requestFocus();
         return false;
      }

      // Only a missing date fails; the date field itself gets the required-input prompt.
      if (txtVendorInvoiceDate.getSelectedDate() == null) {
         CommonUI.showInputRequied(txtVendorInvoiceDate,
                                   AccountingUtil.
                                   getString("UWMakeRTVDMGeneralPane.InvoiceDate"));
         txtVendorInvoiceDate.requestFocus();
         return false;
      }
      // Reached only after all four checks pass.
      if (agent != null) {
         // The currency string is the selected item's toString, the same value tested as non-empty
         // above.
         agent.setCurrency(txtCurrency.getSelectedItem().toString());
         agent.setDebitAccount(txtChartOfAccount.getChartOfAccount());
         agent.setTerms(terms);
         agent.setBatchNumber(txtBatchNumber.getText());
         // The shipper number and the pay total come from the shipper record, not from any field
         // on this pane.
         agent.setRtvShipperNumber(vo.getRtvShipperNumber());
         agent.setPayThisTotal(vo.getApTotal());
         agent.setVendorInvoiceDate(txtVendorInvoiceDate.getDate());
         agent.setVendorInvoiceNumber(txtVendorInvoiceNumber.getText());
         agent.setGlSummary(txtSummary.getText());
      }
      return true;
   }
}
