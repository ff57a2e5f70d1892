/*
 * A print-options pane for accounts-receivable invoices, in one of two modes. In single mode,
 * built from an ARInvoiceUI, it shows an editable invoice number prefilled from the parent's
 * invoice. checkInputAndGetData then resolves that number to an invoice, either the parent's one
 * or a lookup on the server. In multi mode, built from a collection of invoice numbers, the number
 * row is hidden and the collection is passed on unchanged. In both modes, saveOptions registers
 * the yes/no and overall combo boxes with PrintSettingPane under fixed option keys.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.PrintOverallComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.util.Collection;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ARInvoicePrintSettingPane extends PrintSettingPane
{

  TableLayout layout = new TableLayout();
  JLabel lbInvoiceNumber = new JLabel();
  JLabel lbLanguage = new JLabel();
  JLabel lbAccountingInfo = new JLabel();
  JLabel lbOverall = new JLabel();
  JLabel lbAcknowledgmentRequired = new JLabel();
  JLabel lbCertificateRequired = new JLabel();
  JLabel lbPrintComments = new JLabel();
  JLabel lbPrintPrivateNotes = new JLabel();
  JLabel lbPrintCloseItem = new JLabel();

  JTextField txtInvoiceNumber = new JTextField();
  LanguageComboBox txtLanguage = new LanguageComboBox();
  YesNoComboBox txtAccountingInfo = new YesNoComboBox(false);
  PrintOverallComboBox txtOverall = new PrintOverallComboBox();
  YesNoComboBox txtPrintMargin = new YesNoComboBox(false);
  YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
  YesNoComboBox txtCertificateRequired = new YesNoComboBox(false);
  YesNoComboBox txtPrintComments = new YesNoComboBox(false);
  YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);
  YesNoComboBox txtPrintCloseItem = new YesNoComboBox();

  /**
   * Set only in single mode, where checkInputAndGetData reads its vo.
   */
  ARInvoiceUI parent;
  /**
   * Set only in multi mode, where it becomes the print data as given.
   */
  Collection arInvoiceNumbers = null;
  /**
   * Selects the mode for init, checkInputAndGetData and getPrintFileName, and each constructor
   * sets it before calling init.
   */
  boolean isShowArNumber = false;

  public ARInvoicePrintSettingPane(ARInvoiceUI parent)
  {
    // Single mode: the invoice field starts with the parent's invoice number, and the language
    // starts at the client locale.
    super(true);
    this.parent = parent;
    isShowArNumber = true;
    init(true);
    txtInvoiceNumber.setText(parent.vo.getInvoiceNumber());
    txtLanguage.setSelectedLocal(ClientContext.getLocale());

    saveOptions();
  }

  /**
   * Registers each option combo box under its key so that PrintSettingPane can read the
   * selections.
   */
  void saveOptions()
  {
    addPrintOption("PRINT_ACCOUNTINGINFO", txtAccountingInfo);
    addPrintOption("PRINT_OVERALL", txtOverall);
    addPrintOption("PRINT_ACKNOWLEDGMENT", txtAcknowledgmentRequired);
    addPrintOption("PRINT_CERTIFICATE", txtCertificateRequired);
    addPrintOption("PRINT_COMMENTS", txtPrintComments);
    addPrintOption("PRINT_PRIVATENOTES", txtPrintPrivateNotes);
    addPrintOption("PRINT_CLOSEITEM", txtPrintCloseItem);

  }

  protected String getID()
  {
    // "AR" is the identifier this pane reports to PrintSettingPane.
    return "AR";
  }

  /**
   * Multi mode: no invoice number row is added, and the collection is printed as given.
   */
  public ARInvoicePrintSettingPane(Collection arInvoiceNumbers)
  {
    this.arInvoiceNumbers = arInvoiceNumbers;
    isShowArNumber = false;
    init(false);
    saveOptions();
    txtLanguage.setSelectedLocal(ClientContext.getLocale());
  }

  /**
   * The parameter decides whether the invoice number row is the first row added.
   */
  private void init(boolean isShowArNumber)
  {
    this.setLayout(layout);

    lbInvoiceNumber.setText(AccountingUtil.getString("CMPrintSettingPane.InvoiceNumber"));
    lbLanguage.setText(AccountingUtil.getString("CMPrintSettingPane.Language"));
    lbAccountingInfo.setText(AccountingUtil.getString("CMPrintSettingPane.AccountingInformation"));
    lbOverall.setText(AccountingUtil.getString("APPrintSettingPane.OverallLineitemDISCOUNTS"));
    lbAcknowledgmentRequired.setText(AccountingUtil.getString("CMPrintSettingPane.AcknowledgmentRequired"));
    lbCertificateRequired.setText(AccountingUtil.getString("APPrintSettingPane.CertificateofConformanceRequired"));
    lbPrintComments.setText(AccountingUtil.getString("CMPrintSettingPane.PrintComments"));
    lbPrintPrivateNotes.setText(AccountingUtil.getString("CMPrintSettingPane.PrintPrivateNotes"));
    lbPrintCloseItem.setText(AccountingUtil.getString("CMPrintSettingPane.PrintClosedItems"));
    // Rows are added as label/field pairs, so skipping this pair shifts every later row up.
    if (isShowArNumber)
    {
      this.add(lbInvoiceNumber);
      this.add(txtInvoiceNumber);
    }

    this.add(lbLanguage);
    this.add(txtLanguage);

    this.add(lbAccountingInfo);
    this.add(txtAccountingInfo);

    this.add(lbOverall);
    this.add(txtOverall);

    this.add(new JLabel(AccountingUtil.getString("CMPrintSettingPane.PrintMargin")));
    this.add(txtPrintMargin);

    this.add(lbAcknowledgmentRequired);
    this.add(txtAcknowledgmentRequired);

    this.add(lbCertificateRequired);
    this.add(txtCertificateRequired);

    this.add(lbPrintComments);
    this.add(txtPrintComments);

    this.add(lbPrintPrivateNotes);
    this.add(txtPrintPrivateNotes);

    this.add(lbPrintCloseItem);
    this.add(txtPrintCloseItem);
  }

  public boolean checkInputAndGetData() throws Exception
  {
    // Trimming first means the number comparison below ignores surrounding spaces.
    ClientUtil.trimWindowTextFields(this);
    if (!isShowArNumber)
    {
      // In multi mode the data is the collection of invoice numbers, and the check always
      // succeeds.
      data = arInvoiceNumbers;
      return true;
    }
    else if (isShowArNumber && parent.vo.getInvoiceNumber().equalsIgnoreCase(txtInvoiceNumber.getText()))
    {
      // If the number still matches the parent's, ignoring case, the parent's invoice is reused
      // without a server call. For example, "i-7" matches "I-7".
      data = parent.vo;
      return true;
    }
    else
    {
      // If the number was changed, the invoice is looked up on the server by that number.
      data = AccountingServerActionManager.getInstance().findARByPk(txtInvoiceNumber.getText());
      if (data != null)
      {
        return true;
      }
      else
      {
        // An unknown number shows a message naming it and returns false.
        CommonUI.showMessage(this, AccountingUtil.getString("CMPrintSettingPane.Invoicedoesnotexist", txtInvoiceNumber.getText()));
        return false;
      }
    }
  }

  /**
   * In multi mode the file name is fixed; in single mode it is whatever number is now in the
   * field.
   */
  public String getPrintFileName()
  {
    if (!isShowArNumber)
    {
      return "Ar_Detail_print_many";
    }
    else
    {
      return txtInvoiceNumber.getText();
    }

  }

  public Locale getSelectedLocale()
  {
    // The locale for printing comes from the language combo box.
    return txtLanguage.getSelectedLocale();
  }

  public String getPrintDialogTitle()
  {
    return AccountingUtil.getString("CMPrintSettingPane.InvoicePrint");
  }

}
