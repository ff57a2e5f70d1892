/*
 * Shows one receipt order item read-only. The constructor lays out labelled display fields in two
 * side-by-side panes and sets up the window, and setVO then copies the item's values into those
 * fields. Callers must call setVO after construction, as ReceiptOrderItemTable's renderer does, or
 * the fields stay empty. The panel offers only help and close buttons, and nothing written into
 * the fields is read back.
 */
package pos.receipt.ro;

import bb.common.PartPK;
import bb.common.RunningAccountOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ReceiptOrderItemUI extends ClientUI {
  
  /**
   * Holds the last item passed to setVO and stays null until a non-null item arrives.
   */
  private RunningAccountOrderItemVO vo = null;
  /**
   * The "|"-separated spec asks the factory for a help button and a close button.
   */
  private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane(
      "help|close");
  private JTextField txtReceiptNumber = new DisplayTextField();
  private JTextField txtItemNumber = new DisplayTextField();
  /**
   * The part is shown in a PartPKPane rather than a plain text field, so it receives both the part
   * number and the part type.
   */
  private PartPKPane txtPartNumber = new PartPKPane();
  private JTextAreaLabel txtPartDescription = new JTextAreaLabel();
  private JTextField txtQuantity = new NumberDisplayTextField();
  private JTextField txtPrice = new NumberDisplayTextField();
  private JTextField txtSalesPrice = new NumberDisplayTextField();
  private JTextField txtDisc = new NumberDisplayTextField();
  private JTextField txtAvgCost = new NumberDisplayTextField();
  private BooleanTextField txtDutyFree = new BooleanTextField();
  private JTextField txtMfgPartNumber = new DisplayTextField();
  private JTextField txtPoPrice = new NumberDisplayTextField();
  
  public ReceiptOrderItemUI() {
    init();
    ClientUtil.setupWindow(this);
  }
  
  private void init(){
    setTitle(CompanySettingsUtil.getString("ReceiptOrderItemUI.Title"));
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    
    // One row with two columns and a 5-pixel horizontal gap. The left column holds identity and
    // cost fields, the right one quantity, pricing and duty-free fields.
    JPanel contentPane = new JPanel(new GridLayout(1, 2, 5, 0));
    JPanel leftPane = new JPanel(new TableLayout(3, 0, true));
    JPanel rightPane = new JPanel(new TableLayout(3, 0));
    
    contentPane.setBorder(ClientUtil.createTitleBorder(
        SalesUtil.getString("SalesOrderUIGeneralPane.GeneralInformation"),
        new Insets(0, 10, 0, 10)));
    
    // Labels and fields alternate in each pane, so new rows should be added as a label followed by
    // its field to keep the pairs aligned.
    leftPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.ReceiptOrder")));
    leftPane.add(txtReceiptNumber);
    leftPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.ItemNumber")));
    leftPane.add(txtItemNumber);
    leftPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.PartNumber")));
    leftPane.add(txtPartNumber);
    leftPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.AvgCost")));
    leftPane.add(txtAvgCost);
    leftPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.PoPrice")));
    leftPane.add(txtPoPrice);
    leftPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.PartDescription")));
    leftPane.add(txtPartDescription);
    
    rightPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.MfgPartNumber")));
    rightPane.add(txtMfgPartNumber);
    rightPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.Quantity")));
    rightPane.add(txtQuantity);
    rightPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.Price")));
    rightPane.add(txtPrice);
    rightPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.Disc")));
    rightPane.add(txtDisc);
    rightPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.SalesPrice")));
    rightPane.add(txtSalesPrice);
    rightPane.add(new JLabel(CompanySettingsUtil.getString("ReceiptOrderItemUI.DutyFree")));
    rightPane.add(txtDutyFree);
    
    contentPane.add(leftPane);
    contentPane.add(rightPane);
    
    add(contentPane, BorderLayout.CENTER);
    add(buttonPane, BorderLayout.SOUTH);
  }
  
  public void setVO(RunningAccountOrderItemVO vo) {
    // A null item is ignored, leaving both the displayed values and the stored item untouched.
    if (vo != null) {
      this.vo = vo;
      
      // The receipt number and the item number both come from the item's composite key.
      txtReceiptNumber.setText(vo.getPk().getRunningAccountOrderNumber());
      txtItemNumber.setText(vo.getPk().getRunningAccountOrderItemNumber());
      // The part pane gets a key built from the item's part number and part type, together with
      // the fixed "INVENTORY" argument.
      txtPartNumber.setBB2Part(
          new PartPK(vo.getPartNumber(), vo.getPartType()), "INVENTORY");
      // Every numeric amount goes through ClientUtil.getNumberString, so all number fields are
      // formatted the same way.
      txtAvgCost.setText(ClientUtil.getNumberString(vo.getAvgCost()));
      txtPoPrice.setText(ClientUtil.getNumberString(vo.getPoPrice()));
      txtPartDescription.setText(vo.getDesc());
      txtMfgPartNumber.setText(vo.getMfgPartNumber());
      txtQuantity.setText(ClientUtil.getNumberString(vo.getQuantity()));
      txtPrice.setText(ClientUtil.getNumberString(vo.getPrice()));
      txtDisc.setText(ClientUtil.getNumberString(vo.getDiscount()));
      txtSalesPrice.setText(ClientUtil.getNumberString(vo.getSalesPrice()));
      // Duty-free is a boolean, so it is set through setValue rather than as text.
      txtDutyFree.setValue(vo.isDutyFree());
    }
  }
}
