/*
 * General-information panel of a request for quote line, built in two columns. The left column
 * holds identity, part, ship date, status and comments; the right column holds quantity, prices,
 * tax, private notes and reference documents. The constructor takes the line value object and
 * language from parent, so parent and its item pane must be ready first. setVO() copies a line
 * into the fields and picks the status choices. canClosed() checks the fields in a fixed order and
 * stops at the first failure, showing a message or leaving it to the check helper.
 */
package bb.gui.pur.rfq;

import bb.common.RequestForQuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.base.DiscountTextField;
import bb.gui.eng.part.PartActionManager;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartEditBrowersPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class UpdateRfqItemGeneralPane  extends JPanel {
  GridLayout layout = new GridLayout();
  JPanel leftPane = new JPanel();
  JPanel rightPane = new JPanel();
  TableLayout leftPaneLayout = new TableLayout(10, 0, true);
  TableLayout rightPaneLayout = new TableLayout(10, 0, true);
  JLabel jLabel1 = new JLabel();
  JTextField txtRfqNumber = new DisplayTextField();
  JLabel jLabel2 = new JLabel();
  JTextField txtItemNumber = new JTextField();
  JLabel jLabel3 = new JLabel();
  PartEditBrowersPane txtPart = new PartEditBrowersPane();
  JLabel jLabel4 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JLabel jLabel5 = new JLabel();
  JTextArea txtDescription = new JTextArea(3,1);
  JLabel jLabel6 = new JLabel();
  JPanel jPanel2 = new JPanel();

  JLabel jLabel7 = new JLabel();
  JPanel statusPane = new JPanel(new BorderLayout());
  GeneralStatusComboBox txtStatus = new GeneralStatusComboBox();
  JLabel jLabel8 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea txtComments = new JTextArea();
  JLabel jLabel9 = new JLabel();
  JTextField txtQtyOrdered = new JTextField();
  JLabel jLabel11 = new JLabel();
  JTextField txtUnit = new JTextField();
  JLabel lbUnitPrice = new JLabel();
  JPanel discountPane = new JPanel();
  JLabel lbExtPrice = new JLabel();
  JPanel taxPane = new JPanel();
  JLabel jLabel16 = new JLabel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea txtPrivateNotes = new JTextArea();
  BorderLayout borderLayout1 = new BorderLayout();
  JTextField txtRevision = new JTextField();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JDatePicker txtShipDate = new JDatePicker();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel18 = new JLabel();
  JTextField txtDays = new JTextField();
  JLabel jLabel19 = new JLabel();
  BorderLayout borderLayout5 = new BorderLayout();
  JTextField txtPricePerUnit = new JTextField();
  JPanel discountTotalPane = new JPanel();
  JTextField txtDiscountTotal = new DisplayTextField();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel lbDiscountTotal = new JLabel();
  DiscountTextField txtDiscount = new DiscountTextField();
  BorderLayout borderLayout7 = new BorderLayout();
  JTextField txtExtPrice = new JTextField();
  JPanel taxTotalPane = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JLabel jLabel21 = new JLabel();
  JTextField txtTaxRate = new JTextField();
  JTextField txtTaxTotal = new DisplayTextField();
  JTextField txtNetPrice = new DisplayTextField("0.0000");
  JTextField txtItemGrandTotal = new DisplayTextField();
  /**
   * Taken from parent.vo at construction; setVO() fills the fields from its own argument and does
   * not change this field.
   */
  RequestForQuoteItemVO vo = null;
  UpdateRfqItemUI parent = null;

  /**
   * Not placed by init(); the constructor adds them afterwards so they end the right column.
   */
  JTextField txtRefDoc1 = new JTextField();
  JTextField txtRefDoc2 = new JTextField();

  /**
   * isPriceDicTaxEditable: whether the price, discount and tax may be changed (the licence may
   * forbid it).
   */
  public UpdateRfqItemGeneralPane(UpdateRfqItemUI parent, boolean isPriceDicTaxEditable) {
    // parent must be set before init(), which reads parent.itemPane.vo for the part picker's
    // language.
    this.parent = parent;
    this.vo = parent.vo;
    init();
    // The reference document rows are added after init(), so they come after the private notes.
    rightPane.add(new JLabel(PurchasingUtil.getString("UpdateRfqItemGeneralPane.RefDoc1")), null);
    rightPane.add(txtRefDoc1, null);
    rightPane.add(new JLabel(PurchasingUtil.getString("UpdateRfqItemGeneralPane.RefDoc2")), null);
    rightPane.add(txtRefDoc2, null);
    // One flag controls all three price inputs; totals are display fields or set read-only in
    // init().
    txtPricePerUnit.setEditable(isPriceDicTaxEditable);
    txtDiscount.setEditable(isPriceDicTaxEditable);
    txtTaxRate.setEditable(isPriceDicTaxEditable);
    ClientUtil.setHighlightComponent(txtItemNumber);
  }

  private void init() {
 // The picker is linked to the description and revision fields, and its part form is switched off.
 txtPart.bindParentComponent(txtDescription, txtRevision);
      txtPart.setPartFormEnable(false);
       txtPart.setLanguageCode(parent.itemPane.vo.getLanguage());     
    // Two grid columns with a 10-pixel gap hold the left and right panes, added in that order.
    layout.setColumns(2);
    layout.setHgap(10);
    setLayout(layout);
    leftPane.setLayout(leftPaneLayout);
    rightPane.setLayout(rightPaneLayout);

    jLabel1.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.RFQNumber"));
    txtRfqNumber.setEditable(false);
    jLabel2.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.ItemNumber"));
    jLabel3.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.Part"));

    jLabel4.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.Revision"));
    jLabel5.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.Description"));

    jLabel6.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.ShipDate"));


    jLabel7.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.Status"));
    jLabel8.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.Comments"));
    jLabel9.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.QtyOrdered"));
    jLabel11.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.Unit"));
    lbUnitPrice.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.PriceUnit"));
    lbExtPrice.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.ExtPrice"));
    jLabel16.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.PrivateNotes"));

    txtComments.setLineWrap(true);
    txtComments.setRows(3);
    txtComments.setWrapStyleWord(true);

    txtPrivateNotes.setLineWrap(true);
    txtPrivateNotes.setRows(3);
    txtPrivateNotes.setTabSize(8);
    txtPrivateNotes.setWrapStyleWord(true);

    jPanel1.setLayout(borderLayout1);
    jPanel5.setLayout(borderLayout2);
    borderLayout1.setHgap(5);
    borderLayout2.setHgap(5);
    jPanel2.setLayout(borderLayout3);
    jPanel6.setLayout(borderLayout4);
    jLabel18.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.Days"));
    jLabel19.setText("+");
    txtDays.setPreferredSize(new Dimension(30, 22));
    txtDays.setHorizontalAlignment(JTextField.RIGHT);
    borderLayout4.setHgap(3);
    borderLayout3.setHgap(3);
    discountPane.setLayout(borderLayout5);
    discountTotalPane.setLayout(borderLayout6);
    lbDiscountTotal.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.Disc"));
    txtDiscount.setPreferredSize(new Dimension(60, 22));
    txtDiscount.setHorizontalAlignment(JTextField.RIGHT);
    borderLayout6.setHgap(5);
    borderLayout5.setHgap(5);
    taxPane.setLayout(borderLayout7);
    taxTotalPane.setLayout(borderLayout8);
    jLabel21.setText(PurchasingUtil.getString("UpdateRfqItemGeneralPane.Tax"));
    txtTaxRate.setPreferredSize(new Dimension(60, 22));
    txtTaxRate.setHorizontalAlignment(JTextField.RIGHT);
    borderLayout8.setHgap(5);
    borderLayout7.setHgap(5);
    setBorder(ClientUtil.createTitleBorder(PurchasingUtil.
                                           getString("UpdateRfqItemGeneralPane.GeneralInformation")));
    add(leftPane, null);
    leftPane.add(jLabel1, null);
    leftPane.add(txtRfqNumber, null);
    leftPane.add(jLabel2, null);
    leftPane.add(txtItemNumber, null);
    leftPane.add(jLabel3, null);
    leftPane.add(txtPart, null);
     leftPane.add(jLabel5, null);
    leftPane.add(new JScrollPane(txtDescription), null);
    txtDescription.setLineWrap(true);
    leftPane.add(jLabel6, null);
    // The ship date row puts the date picker in the center and a "+ n Days" group to its right:
    // "+" to the west, the days field in the middle and the Days label to the east.
    leftPane.add(jPanel2, null);
   
    jPanel2.add(txtShipDate, BorderLayout.CENTER);
    jPanel2.add(jPanel6, BorderLayout.EAST);
    jPanel6.add(jLabel18, BorderLayout.EAST);
    jPanel6.add(txtDays, BorderLayout.CENTER);
    jPanel6.add(jLabel19, BorderLayout.WEST);
    leftPane.add(jLabel7, null);
    // statusPane stays empty until setVO() adds the status combo box.
    leftPane.add(statusPane, null);
    leftPane.add(jLabel8, null);
    leftPane.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(txtComments, null);

    add(rightPane, null);
    rightPane.add(jLabel9, null);
    rightPane.add(txtQtyOrdered, null);
    rightPane.add(jLabel11, null);
    rightPane.add(txtUnit, null);

    // Quantity, unit price, discount, discount total, net price, extended price, tax rate, tax
    // total and grand total go to one shared helper, before any of them is placed.
    ClientUtil.setupPriceInteraction(
                       txtQtyOrdered,txtPricePerUnit,txtDiscount,txtDiscountTotal,txtNetPrice,
                       txtExtPrice,txtTaxRate,txtTaxTotal,txtItemGrandTotal);

    rightPane.add(lbUnitPrice, null);
   // Each money field is placed through PermissionPanel.getCostPanel instead of being added
   // directly.
   rightPane.add(PermissionPanel.getCostPanel(txtPricePerUnit), null);
    rightPane.add(new JLabel(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Discount")), null);
    rightPane.add(discountPane, null);
    discountPane.add(PermissionPanel.getCostPanel(txtDiscount),BorderLayout.CENTER);
    discountPane.add(discountTotalPane, BorderLayout.EAST);
    discountTotalPane.add(new JLabel(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.TotalDisc")),BorderLayout.WEST);
    discountTotalPane.add(PermissionPanel.getCostPanel(txtDiscountTotal),BorderLayout.CENTER);
    rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.NetPrice")));
    rightPane.add(PermissionPanel.getCostPanel(txtNetPrice));
    rightPane.add(lbExtPrice, null);
    rightPane.add(PermissionPanel.getCostPanel(txtExtPrice), null);
    rightPane.add(new JLabel(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.TaxRate")), null);
    rightPane.add(taxPane, null);

    taxPane.add(PermissionPanel.getCostPanel(txtTaxRate),BorderLayout.CENTER);
    taxPane.add(taxTotalPane, BorderLayout.EAST);
    taxTotalPane.add(new JLabel(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.TaxTotal")),BorderLayout.WEST);
    taxTotalPane.add(PermissionPanel.getCostPanel(txtTaxTotal),BorderLayout.CENTER);
    ClientUtil.setPreferredWidth(txtTaxTotal, 120);
    rightPane.add(new JLabel(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.ItemGrandTotal")), null);
    rightPane.add(PermissionPanel.getCostPanel(txtItemGrandTotal), null);
    rightPane.add(jLabel16, null);
    rightPane.add(jScrollPane2, null);
    jScrollPane2.getViewport().add(txtPrivateNotes, null);
    // The extended price can be shown but never typed.
    txtExtPrice.setEditable(false);
  }

  public  void setVO(RequestForQuoteItemVO vo)
  {
    txtRefDoc1.setText(vo.getReferenceDoc1());
    txtRefDoc2.setText(vo.getReferenceDoc2());
    if (vo ==null){return;}

    // the selectable statuses depend on the item's current status
    if (vo.getStatus().equalsIgnoreCase("NOT APPROVED"))
        txtStatus.setModel(new DefaultComboBoxModel<>(new String[] { "NOT APPROVED","CLOSED" }));

    if (vo.getStatus().equalsIgnoreCase("OPEN"))
        txtStatus.setModel(new DefaultComboBoxModel<>(new String[] { "OPEN","CLOSED" }));

    if (vo.getStatus().equalsIgnoreCase("CLOSED"))
      txtStatus.setModel(new DefaultComboBoxModel<>(new String[] { "CLOSED","OPEN" }));
  // Swing moves a component that is added again, so calling setVO() more than once does not
  // duplicate the combo box.
  statusPane.add(txtStatus,BorderLayout.CENTER);
  txtStatus.setSelectedItem(vo.getStatus());
  txtComments.setText(vo.getRfqItemComments());
  txtDays.setText(Integer.toString(vo.getDelay()));
  txtDescription.setText(vo.getDescription());
    // A null discount, quantity or extended price shows "0.000", and a null tax rate shows
    // "0.0000". Discount, quantity and tax pass through getStringNumber, while the extended price
    // is shown raw.
    txtDiscount.setText(ClientUtil.getStringNumber(vo.getDiscount()==null ? "0.000" : vo.getDiscount().toString()) );
  txtExtPrice.setText(vo.getExtentPrice()==null ? "0.000" : vo.getExtentPrice().toString());
  txtItemNumber.setText(vo.getPk().getRequestForQuoteItemNumber());
  txtPart.setBB2Part(vo.getPartNumber(),vo.getPartType(),vo.getPartFrom());
  // A non-null cost is formatted by getNumberStringControlledDecimal; a null cost shows "0.000".
  txtPricePerUnit.setText(vo.getCostPerUnit()==null ? "0.000" : ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnit()));
  txtPrivateNotes.setText(vo.getRfqItemPrivateNotes());
  txtQtyOrdered.setText(ClientUtil.getStringNumber(vo.getQuantity()==null ? "0.000" : vo.getQuantity().toString()) );
  txtRevision.setText(vo.getRevision());
  txtShipDate.setSelectedDate(vo.getDateRequired());
  txtRfqNumber.setText(vo.getPk().getRequestForQuoteNumber());
  txtTaxRate.setText(ClientUtil.getStringNumber(vo.getTaxRate()==null ? "0.0000" : vo.getTaxRate().toString()) );
  txtUnit.setText(vo.getUnit()); 
  ClientUtil.setPreferredWidth(txtDiscountTotal, 120);
  }

      boolean canClosed() {
      // Fields are trimmed first, so an item number of only spaces counts as empty in the check
      // that follows.
      ClientUtil.trimWindowTextFields(this);
    if (ClientUtil.isNullString(PurchasingUtil.getString("UpdateRfqItemUI.Item"),
                            this.txtItemNumber, this))
      return false;
      // The part must exist for the picker's number, type and source; otherwise the check returns
      // false with no message from this method.
      if(!PartActionManager.isBB2PartExistent(this.txtPart.getTxtPartNumber(), this.txtPart.getPartType(),
                                                 this.txtPart.getPartFrom(), true))
        return false;
     
          // The ship date is required; without one, a message is shown and focus returns to the
          // picker.
          if (this.txtShipDate.getSelectedDate() == null) {
      CommonUI.showMessage(this,
          PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.ShipDatecanbeempty"));
      this.txtShipDate.requestFocus();
      return false;
    }
        // The field name in the error text is the label with its trailing colon removed, e.g.
        // "Days:" becomes "Days". The days value must be an integer, while quantity, unit price
        // and tax rate only need to be numbers.
        if (!ClientUtil.isInteger(StringUtil.removeLastColon(
        PurchasingUtil.getString("UpdateRfqItemGeneralPane.Days")),
        this.txtDays, this)) {
      return false;
    }
   if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(
        PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.QtyOrdered")),
        this.txtQtyOrdered, this)) {
      return false;
    }
    if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(
        PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.PriceUnit")),
        this.txtPricePerUnit, this)) {
      return false;
    }
    if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(
        PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.TaxRate")),
        this.txtTaxRate, this)) {
      return false;
    }  
    
       // Uniqueness is checked last, against the lines table of parent's item pane on
       // pk.requestForQuoteItemNumber, with parent.node passed in. A duplicate shows a message and
       // puts focus back in the item number field.
       if (this.parent.itemPane.table.isValueExist("pk.requestForQuoteItemNumber",
                                            this.txtItemNumber.getText(),
                                            this.parent.node, true)) {
      CommonUI.showMessage(this,
          PurchasingUtil.getString("UpdateRfqItemGeneralPane.RFQitemalreadyexist"));
      this.txtItemNumber.requestFocus();
       return false;
    }
      // Reached only when every check above has passed.
      return true;
      } 
    }
