/*
 * Shows a dialog that edits one return-to-vendor item, either a new item (isAdd) or the element
 * last selected in the item pane's table. The constructor builds the layout through init, fills
 * the fields from the value object, narrows the status choices, and links the PO-unit fields so
 * that PO unit quantity times transfer rate drives the ordered quantity. The OK button runs the
 * isCanLeave checks and then confirmAction. confirmAction copies the field text back into the same
 * value object and then either adds it to the table or refreshes the selected node before closing.
 * When the value object is null, no field is filled, no PO-unit listener is attached, and
 * confirmAction does nothing, so the dialog stays open.
 */
package bb.app.lite2.pur.rtv;

import bb.common.PartPK;
import bb.common.ReturnToVendorItemVO;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultItemUPdatePane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartEditBrowersPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.NumberUtils;

import calralia.Element;
import calralia.swing.LabelValueLayout;

/**
 * Most fields are layout pieces wired together in init. Their numbered names carry no meaning
 * beyond the position where init places them.
 */
public class UpdateRtvItemUI extends DefaultItemUPdatePane
{
  BorderLayout layout = new BorderLayout();
  ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
  JPanel mainPane = new JPanel();
  JPanel generalInfoPane = new JPanel();
  JTextArea txtPrivateNotes = new JTextArea();
  JTextField txtItemNumber = new JTextField();
  GridLayout layout1 = new GridLayout();
  BorderLayout borderLayout8 = new BorderLayout();
  TableLayout leftPaneLayout = new TableLayout(10, 0, true);
  JTextField txtTaxRate = new JTextField();
  JTextField txtTaxTotal = new DisplayTextField();
  BorderLayout borderLayout7 = new BorderLayout();
  JTextField txtRevision = new JTextField();
  JLabel jLabel9 = new JLabel();
  JTextField txtDiscount = new JTextField();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel16 = new JLabel();
  DisplayTextField txtQtyReceived = new DisplayTextField();
  JLabel jLabel18 = new JLabel();
  JTextField txtDays = new JTextField();
  PartEditBrowersPane txtPart = new PartEditBrowersPane();
  JPanel discountTotalPane = new JPanel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JLabel jLabel6 = new JLabel();
  JTextArea txtComments = new JTextArea();
  JTextField txtQtyOrdered = new JTextField();
  JLabel jLabel5 = new JLabel();
  JTextField txtExtPrice = new JTextField();
  JPanel leftPane = new JPanel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel21 = new JLabel();
  TableLayout rightPaneLayout = new TableLayout(10, 0, true);
  JLabel lbCost = new JLabel();
  JDatePicker txtShipDate = new JDatePicker();
  GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[] { "OPEN",
      "CLOSED" });
  JPanel statusPane = new JPanel(new BorderLayout());
  JPanel taxPane = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JLabel jLabel20 = new JLabel();
  JLabel jLabel1 = new JLabel();
  JLabel lbExtPrice = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField txtCost = new JTextField();
  JTextField txtDiscountTotal = new DisplayTextField();
  JTextField txtItemGrandTotal = new DisplayTextField();
  JPanel discountPane = new JPanel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JLabel jLabel19 = new JLabel();
  JPanel taxTotalPane = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel11 = new JLabel();
  JTextField txtUnit = new JTextField();

  /**
   * Shows or hides poUnitPane and locks txtQtyOrdered. While it is checked, the ordered quantity
   * is derived from the PO-unit fields.
   */
  JCheckBox cbEnablePoUnit = new JCheckBox(PurchasingUtil.getString("UpdateRtvItemUI.EnablePoUnit"));
  JTextField txtPoUnit = new JTextField();
  JTextField txtPoUnitTransferRate = new JTextField();
  JTextField txtPoUnitQty = new JTextField();

  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel7 = new JLabel();
  JTextArea txtDescription = new JTextArea(3, 1);

  BorderLayout borderLayout5 = new BorderLayout();
  JTextField txtRtvNumber = new DisplayTextField();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel jLabel10 = new JLabel();
  JPanel rightPane = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  /**
   * Edited in place by confirmAction. The same instance is then handed to the table when adding,
   * or is already behind node when editing.
   */
  ReturnToVendorItemVO vo = null;
  UWRtvItemPane itemPane = null;
  /**
   * Not loaded from vo and not written back by confirmAction. Apart from its initial text, it is
   * only handed to setupPriceInteraction with the other price fields.
   */
  JTextField txtNetPrice = new JTextField("0.0000");
  boolean isAdd;
  /**
   * Stays null when adding. When editing it is the selected table element; it is passed to
   * isValueExist with the item number and refreshed by confirmAction.
   */
  Element node = null;
  JPanel poUnitPane=new JPanel();
  
  /**
   * Loaded from and saved to the ship-via property of vo.
   */
  JTextField txtShipVia=new JTextField();

  public UpdateRtvItemUI(ReturnToVendorItemVO vo, UWRtvItemPane itemPane,
      boolean isAdd)
  {
    super(itemPane);
    this.isAdd = isAdd;
    this.vo = vo;
    this.itemPane = itemPane;
    // Editing works on the table's current selection, so the caller must have an element selected
    // before opening the dialog in edit mode.
    if (!isAdd) {
      node = itemPane.table.getDataBox().getSelectionModel()
          .lastElement();
    } else {
        // Only a default. When vo is non-null, the constructor later sets visibility from the
        // checkbox state, which overrides this in add mode too.
        poUnitPane.setVisible(false);
    }

    ClientUtil.getRelativeHeightForNode(itemPane.table, node);
    txtPart.setLanguageCode(itemPane.vo.getLanguage());
    init();
    if (vo != null) {

      if(vo.getStatus().equalsIgnoreCase("NOT APPROVED")){
        txtStatus.setModel(new DefaultComboBoxModel<String>(new String[]{"NOT APPROVED",
            "CLOSED"}));
      }
      
      // Only an OPEN status keeps the OPEN/CLOSED choices. Any other status, NOT APPROVED
      // included, takes its list from the header's approved date: no date gives NOT
      // APPROVED/CLOSED, and a date gives OPEN/CLOSED. vo.getStatus() must be non-null here or
      // equalsIgnoreCase throws.
      if(vo.getStatus().equalsIgnoreCase("OPEN")){
        txtStatus.setModel(new DefaultComboBoxModel<String>(new String[]{"OPEN",
            "CLOSED"}));
      }else{
        if (ClientUtil.isNullObject(this.itemPane.vo.getApprovedDate())) {
          txtStatus.setModel(new DefaultComboBoxModel<String>(new String[]{"NOT APPROVED",
              "CLOSED"}));
        } else {
          txtStatus.setModel(new DefaultComboBoxModel<String>(new String[]{"OPEN",
              "CLOSED"}));
        }
      }
      // Puts the status combo back into its holder after its model was swapped.
      this.statusPane.removeAll();
      this.statusPane.add(txtStatus, BorderLayout.CENTER);
      txtComments.setText(vo.getItemComments());
      txtDays.setText(Integer.toString(vo.getDelay()));
      txtDescription.setText(vo.getDescription());
      txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
      txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigitsWithEmpty(vo
          .getApNet()));
      txtItemNumber.setText(vo.getPk().getReturnToVendorItemNumber());
      txtPart.setBB2Part(new PartPK(vo.getPartNumber(), vo.getPartType()), vo
          .getPartFrom());
      txtCost.setText(ClientUtil.getNumberStringControlledDecimal(vo
          .getCostPerUnit()));
      txtPrivateNotes.setText(vo.getItemPrivateNotes());
      txtQtyOrdered.setText(ClientUtil.getNumberString(vo.getQuantity()));
      txtQtyReceived.setText(ClientUtil.getNumberString(vo.getShip()));
      txtRevision.setText(vo.getRevision());
      txtRtvNumber.setText(vo.getPk().getReturnToVendorNumber());
      txtShipDate.setSelectedDate(vo.getDelivery());
      txtStatus.setSelectedItem(vo.getStatus());
      txtTaxRate.setText(ClientUtil.getNumberString(vo.getTaxRate()));
      txtUnit.setText(vo.getUnit());
      txtShipVia.setText(vo.getShipVia());
      txtItemGrandTotal
          .setText(ClientUtil.getNumberString(vo.getItemGrandTotal(), 2));
      // A non-blank PO unit means a stored PO quantity exists. The transfer rate is then
      // recomputed as quantity / PO quantity, rounded HALF_UP to the scale of the quantity. For
      // example, 12 / 3 gives 4, and 10.00 / 3 gives 3.33. The zero test uses intValue, so a PO
      // quantity of 0.5 also keeps the rate at 1.
      if (vo.getPoUnit() != null && !vo.getPoUnit().trim().isEmpty()) {
        txtPoUnit.setText(vo.getPoUnit());
        if (vo.getPoUnitQty() != null) {
          BigDecimal rate = BigDecimal.ONE;
          if (vo.getPoUnitQty().intValue() != 0) {
            rate = vo.getQuantity().divide(vo.getPoUnitQty(),
                RoundingMode.HALF_UP);
          }
          txtPoUnitTransferRate.setText(ClientUtil.getNumberString(rate));
          txtPoUnitQty.setText(ClientUtil.getNumberString(vo.getPoUnitQty()));
        }
      } else {
        // With no PO unit, the PO fields mirror the base unit at a rate of 1, so PO quantity
        // equals the ordered quantity.
        txtPoUnit.setText(vo.getUnit());
        txtPoUnitTransferRate.setText("1");
        txtPoUnitQty.setText(ClientUtil.getNumberString(vo.getQuantity()));
      }
      // Recompute the ordered quantity from PO unit quantity times transfer rate
      DocumentListener listener = new DocumentListener()
      {
        public void insertUpdate(DocumentEvent e)
        {
          changePoQty();
        }

        public void removeUpdate(DocumentEvent e)
        {
          changePoQty();
        }

        public void changedUpdate(DocumentEvent e)
        {
          changePoQty();
        }

        // A blank rate skips the update. A blank or non-numeric PO quantity or rate makes
        // Double.valueOf throw, and the exception is swallowed, so txtQtyOrdered keeps its last
        // value. Commas are stripped first; for example, "1,250" times a rate of 2 gives 2500.
        private void changePoQty()
        {
          if (!txtPoUnitTransferRate.getText().trim().isEmpty()) {
            try {
              double rate = Double.valueOf(txtPoUnitTransferRate.getText().trim().replaceAll(",", ""));
              double poUnitQty = Double.valueOf(txtPoUnitQty.getText().trim().replaceAll(",", ""));
              double qty=poUnitQty*rate;
              txtQtyOrdered.setText(ClientUtil.getNumberString(qty));
            } catch (NumberFormatException ex) {
            }
          }
        }
      };
      // Attached only after all the fields are filled, so loading does not overwrite the stored
      // quantity. Without this order, a quantity of 10 with PO quantity 3 (rate 10/3 = 3 at scale
      // 0) would reload as 9.
      txtPoUnitQty.getDocument().addDocumentListener(listener);
      txtPoUnitTransferRate.getDocument().addDocumentListener(listener);
      
      // Checked only when a PO unit exists and differs from the base unit, ignoring case. A PO
      // unit equal to the base unit counts as no PO unit.
      cbEnablePoUnit.setSelected(vo.getPoUnit()!=null&&!vo.getPoUnit().trim().isEmpty()
          &&!vo.getPoUnit().equalsIgnoreCase(vo.getUnit()));
      poUnitPane.setVisible(cbEnablePoUnit.isSelected());
      // A derived ordered quantity is read-only so that typed values do not conflict with PO
      // quantity times rate.
      txtQtyOrdered.setEnabled(!cbEnablePoUnit.isSelected());      
    }
    setTitle(PurchasingUtil.getString("UpdateRtvItemUI.Title"));

    ClientUtil.setupWindow(this);

    // Initial focus goes to the item number field.
    ClientUtil.setHighlightComponent(txtItemNumber);
  }

  private void init()
  {
    // The main pane is added and bordered here and again further down; the later border and
    // placement are the ones that hold.
    this.setLayout(this.layout);
    this.mainPane.setLayout(new BorderLayout());
    this.mainPane
        .setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
    this.add(this.mainPane, BorderLayout.CENTER);
    this.mainPane.add(this.generalInfoPane, BorderLayout.NORTH);
    this.generalInfoPane.setBorder(ClientUtil.createGeneralTitleBorder());
    txtPart.bindParentComponent(this.txtDescription, this.txtRevision);
    this.txtPrivateNotes.setWrapStyleWord(true);
    this.txtPrivateNotes.setTabSize(8);
    this.txtPrivateNotes.setRows(3);
    this.txtPrivateNotes.setLineWrap(true);
    this.layout1.setHgap(10);
    this.layout1.setColumns(2);
    this.borderLayout8.setHgap(5);
    this.txtTaxRate.setHorizontalAlignment(SwingConstants.RIGHT);
    this.txtTaxRate.setPreferredSize(new Dimension(60, 22));
    this.borderLayout7.setHgap(5);
    this.jLabel9.setText(PurchasingUtil
        .getString("UpdateRtvItemUI.QtyOrdered"));
    this.txtDiscount.setHorizontalAlignment(SwingConstants.RIGHT);
    this.txtDiscount.setPreferredSize(new Dimension(60, 22));
    this.borderLayout1.setHgap(5);
    this.jLabel16.setText(PurchasingUtil
        .getString("UpdateRtvItemUI.PrivateNotes"));
    this.jLabel18.setText(PurchasingUtil.getString("UpdateRtvItemUI.Days"));
    this.txtDays.setHorizontalAlignment(SwingConstants.RIGHT);
    this.txtDays.setPreferredSize(new Dimension(30, 22));
    this.discountTotalPane.setLayout(this.borderLayout6);
    this.jPanel1.setLayout(this.borderLayout1);
    this.jPanel6.setLayout(this.borderLayout4);
    this.jLabel6.setText(PurchasingUtil.getString("UpdateRtvItemUI.Delivery"));
    this.txtComments.setLineWrap(true);
    this.txtComments.setRows(3);
    this.txtComments.setWrapStyleWord(true);
    this.jLabel5.setText(PurchasingUtil.getString("UpdateRtvItemUI.Description"));
    this.leftPane.setLayout(this.leftPaneLayout);
    this.jLabel8.setText(PurchasingUtil.getString("UpdateRtvItemUI.Comments"));
    this.jLabel21.setText(PurchasingUtil.getString("UpdateRtvItemUI.Tax"));
    this.lbCost.setText(PurchasingUtil.getString("UpdateRtvItemUI.CostUnit"));
    this.taxPane.setLayout(this.borderLayout7);
    this.jLabel20.setText(PurchasingUtil.getString("UpdateRtvItemUI.Disc"));
    this.jLabel1.setText(PurchasingUtil.getString("UpdateRtvItemUI.RTVNumber"));
    this.lbExtPrice.setText(PurchasingUtil.getString("UpdateRtvItemUI.ExtPrice"));
    this.jLabel3.setText(PurchasingUtil.getString("UpdateRtvItemUI.Part"));
    this.discountPane.setLayout(this.borderLayout5);
    this.jLabel2.setText(PurchasingUtil.getString("UpdateRtvItemUI.ItemNumber"));
    this.borderLayout4.setHgap(3);
    this.jPanel2.setLayout(this.borderLayout3);
    this.jPanel5.setLayout(this.borderLayout2);
    this.jLabel19.setText("+");
    this.taxTotalPane.setLayout(this.borderLayout8);
    this.borderLayout2.setHgap(5);
    this.jLabel11.setText(PurchasingUtil.getString("UpdateRtvItemUI.Unit"));
    this.borderLayout3.setHgap(3);
    this.jLabel7.setText(PurchasingUtil.getString("UpdateRtvItemUI.Status"));
    this.borderLayout5.setHgap(5);
    ClientUtil.setHighlightComponent(txtRtvNumber);
    this.borderLayout6.setHgap(5);
    this.jLabel10.setText(PurchasingUtil
        .getString("UpdateRtvItemUI.QtyReceived"));
    this.rightPane.setLayout(this.rightPaneLayout);
    this.generalInfoPane.setLayout(this.gridLayout1);
    this.gridLayout1.setColumns(2);
    this.gridLayout1.setHgap(10);
    this.mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    this.add(this.buttonPane, java.awt.BorderLayout.SOUTH);
    this.add(mainPane, java.awt.BorderLayout.CENTER);
    mainPane.add(generalInfoPane);
    generalInfoPane.add(leftPane, null);
    leftPane.add(jLabel1, null);
    leftPane.add(txtRtvNumber, null);
    leftPane.add(jLabel2, null);
    leftPane.add(txtItemNumber, null);
    leftPane.add(jLabel3, null);
    leftPane.add(txtPart, null);
    leftPane.add(jLabel5, null);
    leftPane.add(new JScrollPane(txtDescription), null);
    txtDescription.setLineWrap(true);
    leftPane.add(jLabel6, null);
    leftPane.add(jPanel2, null);

    // The delivery row holds the date picker, then a "+" label, the days field and its label, so
    // the delay reads as days added to the date.
    jPanel2.add(txtShipDate, BorderLayout.CENTER);
    jPanel2.add(jPanel6, BorderLayout.EAST);
    jPanel6.add(jLabel18, BorderLayout.EAST);
    jPanel6.add(txtDays, BorderLayout.CENTER);
    jPanel6.add(jLabel19, BorderLayout.WEST);

    leftPane.add(jLabel7, null);
    // Added here once for layout; the constructor re-seats the combo after changing its model.
    this.statusPane.add(txtStatus, BorderLayout.CENTER);
    leftPane.add(statusPane, null);

    leftPane.add(jLabel8, null);
    leftPane.add(jScrollPane1, null);
    generalInfoPane.add(rightPane, null);
    rightPane.add(jLabel9, null);
    rightPane.add(txtQtyOrdered, null);
    rightPane.add(jLabel10, null);
    rightPane.add(txtQtyReceived, null);
    rightPane.add(jLabel11, null);
    JPanel unitPane = new JPanel(new BorderLayout(10, 0));
    unitPane.add(cbEnablePoUnit, BorderLayout.EAST);
    unitPane.add(txtUnit, BorderLayout.CENTER);
    rightPane.add(unitPane, null);
    rightPane.add(new JLabel(" "));
    
    // Holds the PO unit, transfer rate and PO quantity fields. It is visible only while
    // cbEnablePoUnit is checked.
    poUnitPane.setBorder(ClientUtil.createTitleBorder("", new Insets(5, 5, 5, 5)));
    poUnitPane.setBackground(ColorStore.BACKGROUND_ADD_PANE);
    poUnitPane.setLayout(new LabelValueLayout(10, 0, false));
    poUnitPane.add(new JLabel(PurchasingUtil.getString("UpdateRtvItemUI.PoUnit")));
    poUnitPane.add(txtPoUnit);
    poUnitPane.add(new JLabel(PurchasingUtil.getString("UpdateRtvItemUI.PoUnitTransRate")));
    poUnitPane.add(txtPoUnitTransferRate);
    poUnitPane.add(new JLabel(PurchasingUtil.getString("UpdateRtvItemUI.PoUnitQty")));
    poUnitPane.add(txtPoUnitQty);
    rightPane.add(poUnitPane);
    
    // Unchecking resets the rate to 1 and the PO unit to the base unit. Once the document listener
    // is attached, the rate change also recomputes the ordered quantity as PO quantity times 1.
    // For example, PO quantity 3 at rate 4 (ordered 12) becomes ordered 3.
    cbEnablePoUnit.addActionListener(new ActionListener()
    {
      
      @Override
      public void actionPerformed(ActionEvent e)
      {
          poUnitPane.setVisible(cbEnablePoUnit.isSelected());
          txtQtyOrdered.setEnabled(!cbEnablePoUnit.isSelected());
          if(!cbEnablePoUnit.isSelected()){
              txtPoUnitTransferRate.setText("1");
              txtPoUnit.setText(txtUnit.getText());
          }
      }
    });
    // The quantity, cost, discount, net, extended price, tax and grand total fields are handed
    // over together, so their linking is defined in ClientUtil, not in this class.
    ClientUtil.setupPriceInteraction(txtQtyOrdered, txtCost, txtDiscount,
        txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal,
        txtItemGrandTotal);

    rightPane.add(lbCost, null);
    rightPane.add(PermissionPanel.getCostPanel(txtCost), null);
    rightPane.add(new JLabel(PurchasingUtil
        .getString("UpdatePurchaseOrderItemGeneralPane.Discount")));
    rightPane.add(discountPane, null);
    discountPane.add(PermissionPanel.getCostPanel(txtDiscount), BorderLayout.CENTER);
    discountPane.add(discountTotalPane, BorderLayout.EAST);
    
    discountTotalPane.add(new JLabel(PurchasingUtil
        .getString("UpdatePurchaseOrderItemGeneralPane.TotalDisc")), BorderLayout.WEST);
    discountTotalPane.add(PermissionPanel.getCostPanel(txtDiscountTotal), BorderLayout.CENTER);
    ClientUtil.setPreferredWidth(txtDiscountTotal, 120);
    rightPane.add(new JLabel(SalesUtil
        .getString("UpdateSalesOrderItemGeneralPane.NetPrice")));
    rightPane.add(PermissionPanel.getCostPanel(txtNetPrice));
    rightPane.add(lbExtPrice, null);
    rightPane.add(PermissionPanel.getCostPanel(txtExtPrice), null);
    rightPane.add(new JLabel(PurchasingUtil
        .getString("PurchaseOrderDetailPrintUI.Tax")), null);
    rightPane.add(taxPane, null);
    taxPane.add(PermissionPanel.getCostPanel(txtTaxRate), BorderLayout.CENTER);
    taxPane.add(taxTotalPane, BorderLayout.EAST);
    taxTotalPane.add(new JLabel(PurchasingUtil
        .getString("UpdatePurchaseOrderItemGeneralPane.TaxTotal")), BorderLayout.WEST);
    taxTotalPane.add(PermissionPanel.getCostPanel(txtTaxTotal), BorderLayout.CENTER);
    ClientUtil.setPreferredWidth(txtTaxTotal, 120);
    rightPane.add(new JLabel(PurchasingUtil
        .getString("UpdatePurchaseOrderItemGeneralPane.ItemGrandTotal")), null);
    rightPane.add(PermissionPanel.getCostPanel(txtItemGrandTotal), null);
    rightPane.add(jLabel16, null);
    rightPane.add(jScrollPane2, null);
    jScrollPane2.getViewport().add(txtPrivateNotes, null);
    jScrollPane1.getViewport().add(this.txtComments, null);
    // A failed check returns without closing, so the user can correct the focused field and press
    // OK again.
    buttonPane.getOkButton().addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {

        if (!isCanLeave()) {
          return;
        }
        confirmAction(e);
      }
    });
  }

  /**
   * Runs the checks in field order. The first failure focuses the offending field and returns
   * false, so later checks are not reached. The duplicate item-number check comes last, after
   * every numeric field has parsed.
   */
  public boolean isCanLeave()
  {

    if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil
        .getString("UpdateRtvItemUI.QtyOrdered")), txtQtyOrdered, this)) {
      txtQtyOrdered.requestFocus();
      return false;
    }
    if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil
        .getString("UpdateRtvItemUI.CostUnit")), txtCost, this)) {
      txtCost.requestFocus();
      return false;
    }
    // Discount additionally has to fall between 0 and 100, the upper bound being TEN times TEN.
    if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil
        .getString("UpdateRtvItemUI.Disc")), txtDiscount, this, false, true,
        BigDecimal.ZERO, (BigDecimal.TEN.multiply(BigDecimal.TEN)))) {
      txtDiscount.requestFocus();
      return false;
    }
    if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil
        .getString("UpdateRtvItemUI.Tax")), txtTaxRate, this)) {
      txtTaxRate.requestFocus();
      return false;
    }
    if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil
        .getString("UpdateRtvItemUI.Days")), txtDays, this)) {
      txtDays.requestFocus();
      return false;
    }
    // Rejects an item number already used in the table. node is passed along so the element being
    // edited is part of the lookup.
    if (itemPane.table.isValueExist("pk.returnToVendorItemNumber",
        txtItemNumber.getText(), node, true)) {
      CommonUI.showMessage(this, PurchasingUtil
          .getString("UpdateRtvItemUI.RTVitemalreadyexist"));
      txtItemNumber.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Trims every text field before reading values, so stored strings carry no surrounding blanks.
   * The validation in isCanLeave ran on the untrimmed text.
   */
  private void confirmAction(ActionEvent e)
  {
    ClientUtil.trimWindowTextFields(this);
    if (vo != null) {
      vo.getPk().setReturnToVendorItemNumber(txtItemNumber.getText());
      vo.setRevision(txtRevision.getText());
      vo.setDescription(txtDescription.getText());
      vo.setDelivery(txtShipDate.getSelectedDate());
      // The days value is read as a number and its integer part is kept. The earlier isDoubleDigit
      // check on txtDays is the only validation before this.
      vo.setDelay(new BigDecimal(ClientUtil.getStringNumber(txtDays.getText())).intValue());
      vo.setStatus(txtStatus.getSelectedItem().toString());
      vo.setItemComments(txtComments.getText());
      // The ordered quantity is taken from the field as shown. With the PO unit enabled, that is
      // the product computed by the document listener.
      vo.setQuantity(new BigDecimal(ClientUtil.getStringNumber(txtQtyOrdered
          .getText())));
      // Received quantity is read back from the display field that the constructor filled from
      // getShip.
      vo.setReceivedQty(new BigDecimal(ClientUtil
          .getStringNumber(txtQtyReceived.getText())));
      vo.setUnit(txtUnit.getText());
      // Thousands separators are stripped before parsing. A blank PO quantity is stored as null.
      vo.setPoUnitQty(txtPoUnitQty.getText().trim().isEmpty() ? null
          : NumberUtils.createBigDecimal(txtPoUnitQty.getText().replaceAll(",", "")));
      vo.setPoUnit(txtPoUnit.getText());
      vo.setCostPerUnit(new BigDecimal(ClientUtil.getStringNumber(txtCost
          .getText())));
      vo.setDiscount(new BigDecimal(ClientUtil.getStringNumber(txtDiscount
          .getText())));
      // The extended price is saved as apNet, the same property the constructor displayed in
      // txtExtPrice.
      vo.setApNet(new BigDecimal(ClientUtil.getStringNumber(txtExtPrice
          .getText())));
      vo.setTaxRate(new BigDecimal(ClientUtil.getStringNumber(txtTaxRate
          .getText())));

      vo.setItemPrivateNotes(txtPrivateNotes.getText());
      // Part number and source come from the part browser, so a part chosen in the dialog replaces
      // the loaded one.
      vo.setPartNumber(txtPart.getPartNumber());
      vo.setPartFrom(txtPart.getPartFrom());

      vo.setPartType(vo.getPartType());
      vo.setShipVia(txtShipVia.getText());
      // The grand total is stored from the display field as it currently reads, not recalculated
      // here.
      vo.setItemGrandTotal(new BigDecimal(ClientUtil
          .getStringNumber(txtItemGrandTotal.getText())));
      // Adding appends vo as a new table element. Editing only refreshes the node, because vo was
      // already changed in place.
      if (isAdd) {
        this.itemPane.table.addElement(vo);
      } else {
        this.node.updateUI();
      }
      // Scrolls the table to the last edited row before the dialog closes.
      ClientUtil.scrollToLastEditRow(itemPane.table);
      dispose();
    }
  }

}
