/*
 * Swing form for viewing and editing the general fields of one return material authorization item,
 * laid out as a left and a right column of labeled fields. The constructor first picks which
 * status choices the combo offers, then init() builds the layout, links the price fields and
 * attaches a listener that blocks closing an item whose received quantity differs from its ordered
 * quantity. setVO copies an item's values into the fields and keeps the item in vo. checkData
 * trims the fields and validates the numeric entries before the caller uses them.
 */
package bb.app.lite2.sales.rma;

import bb.common.BB2Part;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.DiscountTextField;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartEditBrowersPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class UpdateRmaItemGeneralPane
            extends JPanel {
  /**
   * Holds the last non-null item given to setVO; it stays null until then.
   */
  ReturnMaterialAuthorizationItemVO vo = null;
  GridLayout layout = new GridLayout();
  TableLayout leftpaneLayout = new TableLayout(10, 0);
  TableLayout rightpaneLayout = new TableLayout(10, 0);
  JPanel leftPane = new JPanel();
  JPanel rightPane = new JPanel();
  JLabel jlabel1 = new JLabel();
  JLabel jLabel0 = new JLabel();
  JTextField txtRmaNumber = new JTextField();
  JTextField txtItemNumber = new JTextField();
  JLabel jlabel2 = new JLabel();
  PartEditBrowersPane txtPart = new PartEditBrowersPane();
  JLabel lbStatus = new JLabel();
  JLabel lbQty = new JLabel();
  JLabel lbQtyRec = new JLabel();
  /**
   * Default choices, kept only when the constructor's status matches none of OPEN, NOT APPROVED or
   * CLOSED.
   */
  JComboBox txtStatus = new GeneralStatusComboBox(new String[] {"OPEN",
                               "NOT APPROVED",
                               "CLOSED"});
  JLabel lbComments = new JLabel();
  JLabel lbUnit = new JLabel();
  bb.gui.swing.NumberTextField txtQty = new NumberTextField();
  JLabel lbDescription = new JLabel();
  DisplayTextField txtQtyRec = new DisplayTextField();
  JLabel jlabel11 = new JLabel();
  JTextField txtUnit = new JTextField();
  JLabel lbCost = new JLabel();
  JLabel jlabel13 = new JLabel();
  JTextField txtPricePerUnit = new JTextField();
  JTextField txtCurrentAvgCost = new DisplayTextField();
  /**
   * The cost fields are placed in the form through these wrappers keyed on VIEW_INVENTORY_COST,
   * not added directly.
   */
  PermissionPanel curAvgCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST", txtCurrentAvgCost);
  JTextField txtSalesOrderCost = new JTextField();
  PermissionPanel soCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST", txtSalesOrderCost);
  JPanel jpanel4 = new JPanel();
  JTextArea txtDescription = new JTextArea(5, 1);
  JLabel jlabel15 = new JLabel();
  JTextField txtTaxRate = new JTextField();
  JTextField txtTaxTotal = new DisplayTextField();
  JTextField txtItemGrandTotal = new DisplayTextField();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea txtItemPrivateNotes = new JTextArea();
  BorderLayout borderLayout1 = new BorderLayout();
  JTextArea txtItemComments = new JTextArea(7, 1);
  JPanel jpanel5 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jlabel17 = new JLabel();
  bb.gui.base.DiscountTextField txtDiscount = new DiscountTextField();
  JTextField txtDiscountTotal = new DisplayTextField();
  JPanel jpanel6 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jlabel18 = new JLabel();
  JLabel jlabel19 = new JLabel();
  JDatePicker txtDateReq = new JDatePicker();
  JPanel jpanel7 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JTextField txtDelay = new JTextField(5);
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jpanel8 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JPanel jpanel9 = new JPanel();
  BorderLayout borderLayout9 = new BorderLayout();
  JPanel jpanel10 = new JPanel();
  BorderLayout rightpaneLayout2 = new BorderLayout();
  JLabel jlabel20 = new JLabel();
  JPanel discountPane = new JPanel();
  JPanel discountTotalPane = new JPanel();
  BorderLayout leftpaneLayout2 = new BorderLayout();
  BorderLayout rightpaneLayout3 = new BorderLayout();
  JLabel lbExtPrice = new JLabel();
  DisplayTextField txtExtPrice = new DisplayTextField();
  JPanel taxPane = new JPanel();
  JPanel taxTotalPane = new JPanel();
  BorderLayout taxPaneLayout = new BorderLayout();
  BorderLayout taxTotalPaneLayout = new BorderLayout();
  /**
   * Starts with the text 0.0000 until the price fields are filled.
   */
  JTextField txtNetPrice = new DisplayTextField("0.0000");

  /**
   * The status must not be null, since equalsIgnoreCase is called on it. NOT APPROVED gives the
   * choices NOT APPROVED and CLOSED. OPEN and CLOSED both give OPEN and CLOSED. Any other value
   * keeps the three-choice default.
   */
  public UpdateRmaItemGeneralPane(String status) {
    if (status.equalsIgnoreCase("NOT APPROVED")) {
      txtStatus = new GeneralStatusComboBox(new String[] {"NOT APPROVED",
                                   "CLOSED"});
    }
    if (status.equalsIgnoreCase("OPEN")) {
      txtStatus = new GeneralStatusComboBox(new String[] {"OPEN", "CLOSED"});
    }
    if (status.equalsIgnoreCase("CLOSED")) {
      txtStatus = new GeneralStatusComboBox(new String[] {"OPEN", "CLOSED"});
    }
    // Runs only after txtStatus has been replaced, because init adds txtStatus to the form and
    // attaches the close listener to it. Replacing the combo afterwards would leave the listener
    // and the visible combo on the discarded instance.
    init();
    ClientUtil.setHighlightComponent(txtRmaNumber);
  }

  private void init() {
    // A default GridLayout has one row, so the two panes added below sit side by side in
    // equal-width columns with an 8-pixel gap.
    layout.setColumns(2);
    layout.setHgap(8);
    this.setLayout(layout);
    leftPane.setLayout(leftpaneLayout);
    rightPane.setLayout(rightpaneLayout);
    jpanel9.setLayout(borderLayout9);
    jpanel10.setLayout(rightpaneLayout2);
    jlabel20.setText("+");
    discountPane.setLayout(rightpaneLayout3);
    discountTotalPane.setLayout(leftpaneLayout2);
    lbExtPrice.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.ExtPrice"));
    taxPane.setLayout(taxPaneLayout);
    taxTotalPane.setLayout(taxTotalPaneLayout);
    jLabel0.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.RMA"));
    txtRmaNumber.setEditable(false);
    jlabel1.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.Item"));
    txtItemNumber.setEditable(false);
    jlabel2.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.Part"));
    lbStatus.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.Status"));
    lbQty.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.QtyOrdered"));
    txtQty.setText("");
    lbQtyRec.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.QtyReceived"));
    lbComments.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.Comments"));
    txtItemComments.setLineWrap(true);
    txtItemComments.setWrapStyleWord(true);
    lbUnit.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.Unit"));
    lbDescription.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.Description"));
    jlabel11.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.TaxRate"));
    txtTaxRate.setHorizontalAlignment(SwingConstants.RIGHT);
    lbCost.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.PriceUnit"));
    jlabel15.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.PrivateNotes"));
    jlabel13.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.DateReq"));
    txtItemPrivateNotes.setLineWrap(true);
    txtItemPrivateNotes.setRows(4);
    txtItemPrivateNotes.setTabSize(8);
    txtItemPrivateNotes.setWrapStyleWord(true);
    jpanel5.setLayout(borderLayout2);
    jlabel17.setText(SalesUtil.getString("UpdateRmaItemGeneralPane.Delay"));
    txtDelay.setText("");
    borderLayout1.setHgap(5);
    borderLayout2.setHgap(5);
    jpanel6.setLayout(borderLayout4);
    borderLayout4.setHgap(3);
    jpanel7.setLayout(borderLayout6);
    borderLayout6.setHgap(5);
    jpanel4.setLayout(borderLayout7);
    jpanel8.setLayout(borderLayout8);
    borderLayout8.setHgap(5);
    borderLayout7.setHgap(5);
    this.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString(
        "UpdateSalesOrderItemGeneralPane.GeneralInformation"),
                                                new Insets(3, 10, 10, 10)));
    this.add(leftPane);
    // Each label is added just before its field, so moving one add call changes which label ends
    // up beside which field.
    leftPane.add(jLabel0);
    leftPane.add(txtRmaNumber);
    leftPane.add(jlabel1);
    leftPane.add(txtItemNumber);
    leftPane.add(jlabel2);
    leftPane.add(txtPart);
    leftPane.add(lbDescription);
    // Description and comments are wrapped in new scroll panes that no field keeps, so the panes
    // can't be reached later.
    leftPane.add(new JScrollPane(txtDescription));
    txtDescription.setLineWrap(true);
    leftPane.add(lbStatus);
    leftPane.add(txtStatus);
    leftPane.add(lbComments);
    leftPane.add(new JScrollPane(txtItemComments));
    this.add(rightPane);
    rightPane.add(lbQty);
    rightPane.add(txtQty);
    rightPane.add(lbQtyRec);
    rightPane.add(txtQtyRec);
    rightPane.add(lbUnit);
    rightPane.add(txtUnit);
    rightPane.add(lbCost);
    // Price-type fields go in through PermissionPanel.getPricePanel, not straight into the pane.
    rightPane.add(PermissionPanel.getPricePanel(txtPricePerUnit));
    rightPane.add(new JLabel(SalesUtil.getString("RmaItemUI.CurrentCost")));
    rightPane.add(curAvgCostPerPane);
    rightPane.add(new JLabel(SalesUtil.getString("RmaItemUI.CostWhenSold")));
    rightPane.add(soCostPerPane);
    rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.Discount")));
    rightPane.add(discountPane);
    discountPane.add(PermissionPanel.getPricePanel(txtDiscount), BorderLayout.CENTER);
    discountPane.add(discountTotalPane, BorderLayout.EAST);
    discountTotalPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.TotalDisc")), BorderLayout.WEST);
    discountTotalPane.add(PermissionPanel.getPricePanel(txtDiscountTotal), BorderLayout.CENTER);
    // Fixed preferred width so the discount total beside the discount entry keeps a readable size.
    // The tax total gets the same width.
    ClientUtil.setPreferredWidth(txtDiscountTotal, 120);
    rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.NetPrice")));
    rightPane.add(PermissionPanel.getPricePanel(txtNetPrice));
    // Links quantity, unit price, discount, discount total, net price, extended price, tax rate,
    // tax total and grand total in one call. The arguments are positional, so their order matters.
    // It runs before setVO fills any of these fields.
    ClientUtil.setupPriceInteraction(txtQty, txtPricePerUnit, txtDiscount,
                                     txtDiscountTotal, txtNetPrice, txtExtPrice,
                                     txtTaxRate, txtTaxTotal, txtItemGrandTotal);
    rightPane.add(lbExtPrice);
    rightPane.add(PermissionPanel.getPricePanel(txtExtPrice));
    rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.Taxnuber")));
    rightPane.add(taxPane);
    taxPane.add(PermissionPanel.getPricePanel(txtTaxRate), BorderLayout.CENTER);
    taxPane.add(taxTotalPane, BorderLayout.EAST);
    taxTotalPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.TotalTax")),
                     BorderLayout.WEST);
    taxTotalPane.add(PermissionPanel.getPricePanel(txtTaxTotal), BorderLayout.CENTER);
    ClientUtil.setPreferredWidth(txtTaxTotal, 120);
    rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.ItemGrandTotal")));
    rightPane.add(PermissionPanel.getPricePanel(txtItemGrandTotal));
    rightPane.add(jlabel13);
    rightPane.add(jpanel9);
    // Required date row: the date picker takes the centre, and to its east sit a plus sign, the
    // delay field and the delay label.
    jpanel9.add(txtDateReq, BorderLayout.CENTER);
    jpanel9.add(jpanel10, BorderLayout.EAST);
    jpanel10.add(jlabel20, BorderLayout.WEST);
    jpanel10.add(txtDelay, BorderLayout.CENTER);
    jpanel10.add(jlabel17, BorderLayout.EAST);
    rightPane.add(jlabel15);
    rightPane.add(jScrollPane2);
    jScrollPane2.getViewport().add(txtItemPrivateNotes);
    // An item may only be closed once the received quantity matches the ordered quantity
    txtStatus.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          if (e.getItem().toString().equalsIgnoreCase("CLOSED")) {
            // Compares the two quantities as numbers. For example, ordered 5 and received 3 shows
            // the message and reverts the selection. Ordered 5 and received 5 lets CLOSED stand.
            if (txtQty.getTextNumberZero().compareTo(txtQtyRec.getTextNumberZero()) != 0) {
              CommonUI.showMessage(UpdateRmaItemGeneralPane.this,
                                   SalesUtil.getString(
                  "UpdateRmaItemGeneralPane.Quantityshippeddoesntequalorderedsoitcanbeclosed"));
              // Selecting through the model puts the combo back to its first item, which does not
              // fire a SELECTED event for CLOSED, so the listener does not loop. For a combo built
              // with only NOT APPROVED and CLOSED, that item is NOT APPROVED, otherwise OPEN.
              txtStatus.getModel().setSelectedItem(txtStatus.getItemAt(0));
            }
          }
        }
      }

    });
    // Binds the part browser to the description, unit price and current cost fields. The null
    // arguments leave those positions unbound.
    txtPart.bindParentComponent(txtDescription, null, null, txtPricePerUnit, txtCurrentAvgCost, null);
  }

  /**
   * A null item returns at once and leaves the fields and vo unchanged. Otherwise every field is
   * overwritten from the item. Quantities are formatted with getNumberString, and the unit price
   * and cost values with getNumberStringControlledDecimal.
   */
  public void setVO(ReturnMaterialAuthorizationItemVO item) {
    if (item == null) {
      return;
    }
    vo = item;
    txtRmaNumber.setText(vo.getPk().getRmaNumber());
    txtItemNumber.setText(vo.getPk().getRmaItemNumber());
    txtPart.setBB2Part(new BB2Part(vo.getPartNumber(), vo.getPartType(),
                                   vo.getPartFrom()));
    txtDateReq.setSelectedDate(vo.getDelivery());
    txtItemComments.setText(vo.getRmaItemComments());
    txtUnit.setText(vo.getUnit());
    txtDescription.setText(vo.getDescription());
    txtExtPrice.setText(vo.getExtendPrice());
    // Received quantity is filled before the status, so the close check further down compares the
    // real quantities and not empty fields.
    txtQtyRec.setText(vo.getReceivedQuantity());
    txtQty.setText(ClientUtil.getNumberString(vo.getQuantity()));
    txtTaxRate.setText(ClientUtil.getNumberString(vo.getTaxRate()));
    txtPricePerUnit.setText(ClientUtil.getNumberStringControlledDecimal(vo.
        getCostPerUnit()));
    txtCurrentAvgCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.
        getCurrentCost()));
    txtSalesOrderCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.
        getSalesCost()));
    txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
    // Delay is an int, so a zero delay shows as the text 0, not as an empty field.
    txtDelay.setText(Integer.toString(vo.getDelay()));
    txtItemPrivateNotes.setText(vo.getRmaItemPrivateNotes());
    // Set last because selecting CLOSED fires the status listener. If a stored CLOSED item's
    // quantities differ, the message appears and the combo falls back to its first choice. A
    // status missing from the combo's list leaves the selection unchanged, because the combo is
    // not editable.
    txtStatus.setSelectedItem(vo.getStatus());

  }

  /**
   * Returns false at the first field that fails; the fields after it are not checked. The checks
   * run in this order: ordered quantity, unit price, cost when sold, discount, tax rate. Returns
   * true only when all five pass.
   */
  public boolean checkData() {
    // Runs before any check, so each check sees the field text after trimming.
    ClientUtil.trimWindowTextFields(this);

    if (!ClientUtil.isDoubleDigit(SalesUtil.getString(
        "UpdateRmaItemGeneralPane.QtyOrdered"), txtQty, this)) {
      return false;
    }

    if (!ClientUtil.isDoubleDigit(PurchasingUtil.getString(
        "UpdatePurchaseOrderItemGeneralPane.PriceUnit"), txtPricePerUnit,
                                  this)) {
      return false;
    }

    if (!ClientUtil.isDoubleDigit(SalesUtil.getString("RmaItemUI.CostWhenSold"),
                                  txtSalesOrderCost, this)) {
      return false;
    }

    // The discount check is given the bounds zero and one hundred, built as ten times ten. A
    // discount of 150, for example, falls outside that range.
    if (!ClientUtil.isDoubleDigit(SalesUtil.getString(
        "UpdateQuoteItemGeneralPane.Discount"), txtDiscount,
                                  this, false, true, BigDecimal.ZERO,
                                  BigDecimal.TEN.
                                  multiply(BigDecimal.TEN))) {
      return false;
    }

    if (!ClientUtil.isDoubleDigit(SalesUtil.getString(
        "UpdateRmaItemGeneralPane.TaxRate"), txtTaxRate, this)) {
      return false;
    }
    return true;
  }
}
