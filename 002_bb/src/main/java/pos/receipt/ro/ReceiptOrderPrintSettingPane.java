/*
 * Collects the options for printing a receipt order: the receipt number, the output language and
 * three yes/no switches. checkInputAndGetData resolves the number to an order and stores it in
 * data. ReceiptOrderPrintGenerator reads that data when it is constructed, along with the
 * package-visible language and switch fields.
 */
package pos.receipt.ro;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;
import bb.gui.ware.WareHouseUtil;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ReceiptOrderPrintSettingPane extends PrintSettingPane {
  
  private JTextField txtReceiptNumber = new JTextField();
  LanguageComboBox txtLanguage = new LanguageComboBox();
  private ReceiptOrderDetailUI parent;
  /**
   * Print-only-sales is created with true, while cost and margin are created with false.
   */
  YesNoComboBox cbPrintOnlySales = new YesNoComboBox(true);
  YesNoComboBox cbPrintCost = new YesNoComboBox(false);
  YesNoComboBox cbPrintMargin = new YesNoComboBox(false);

  public ReceiptOrderPrintSettingPane(ReceiptOrderDetailUI parent) {
    super(true);
    this.parent = parent;
    init();
    registerOptions();
  }
  
  /**
   * Registers the only-sales and cost switches under their option keys.
   */
  private void registerOptions() {
    addPrintOption("PRINT_ONLY_SALES", cbPrintOnlySales);
    addPrintOption("PRINT_COST", cbPrintCost);
  }

  private void init() {
    setLayout(new TableLayout());
    add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderDetailUI.ReceipNumber")));
    add(txtReceiptNumber);
    add(new JLabel(WareHouseUtil.getString("OnLoanPrintSettingPane.Language")));
    add(txtLanguage);
    
    add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderPrintSettingPane.PrintOnlySales")));
    add(cbPrintOnlySales);
    add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderPrintSettingPane.PrintCost")));
    add(cbPrintCost);
    add(new JLabel(AccountingUtil.getString("CMPrintSettingPane.PrintMargin")));
    add(cbPrintMargin);
    
    // Defaults to the number of the order shown in the detail window.
    txtReceiptNumber.setText(parent.getVO().getRunningAccountOrderNumber());
   }

  public boolean checkInputAndGetData() throws Exception {
    // Trimming first makes " R100 " match "R100". The comparison also ignores case, so typing
    // "r100" reuses the parent's order without a server call.
    ClientUtil.trimWindowTextFields(this);
    
    if (parent.getVO().getRunningAccountOrderNumber().equalsIgnoreCase(
        txtReceiptNumber.getText())) {
      data = parent.getVO();
      return true;
    }
    
    // Any other number is fetched from the server. A null result shows the no-data message and
    // returns false.
    data = CompanySettingServerActionManager.getInstance().getRunningAccountOrderById(txtReceiptNumber.getText());
    if (data != null) {
      return true;
    } else {
      CommonUI.showNoData(this);
      return false;
    }
  }

  public String getPrintDialogTitle() {
    return CompanySettingsUtil.getString("ReceiptOrderPrintSettingPane.Title");
  }

  /**
   * The file name is the receipt number as typed, trimmed only if checkInputAndGetData has already
   * run.
   */
  public String getPrintFileName() {
    return txtReceiptNumber.getText();
  }

  public Locale getSelectedLocale() {
    return txtLanguage.getSelectedLocale();
  }
}
