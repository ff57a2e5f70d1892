/*
 * Lays out and validates the general fields of one receiver item in a two-column Swing panel. The
 * left column holds the identifiers, part, description, date, status and comments; the right holds
 * ordered and received quantities, pricing, discount, tax, totals and private notes. setVO copies
 * a ReceiverItemVO into the fields and keeps a reference to it. The quantity button and checkData
 * both read that same object, so setVO must run with a non-null item before either is used.
 * checkData checks the numeric text and caps the received quantity against the balance left on the
 * order, so a caller such as UpdateReceiverItemUI can then parse the fields directly.
 */
package bb.app.lite2.ware.receiving;

import bb.common.PartPK;
import bb.common.ReceiverItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.StringUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.BB2RefDocListPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UnderlineBorder;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class UpdateReceiverItemGeneralPane extends JPanel {
    GridLayout layout = new GridLayout();
    JPanel leftPane = new JPanel();
    JPanel rightPane = new JPanel();
    TableLayout leftPaneLayout = new TableLayout(10, 0, true);
    TableLayout rightPaneLayout = new TableLayout(10, 0, true);
    JLabel jLabel1 = new JLabel();
    JTextField txtReceiverNumber = new JTextField();
    JLabel jLabel2 = new JLabel();
    DisplayTextField txtItemNumber = new DisplayTextField();
    JLabel jLabel3 = new JLabel();
    PartPKPane txtPart = new PartPKPane();
    JLabel jLabel5 = new JLabel();
    JTextArea txtDescription = new JTextArea();
    JLabel jLabel6 = new JLabel();
    JPanel jPanel2 = new JPanel();
    JLabel lbStatus = new JLabel();
    /**
     * The status choice offers only these two values, and setVO selects the item's stored status
     * among them.
     */
    GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[]{"RECEIVED", "CLOSED"});
    JLabel lbComments = new JLabel();
    JTextArea txtComments = new JTextArea();
    JLabel jLabel11 = new JLabel();
    JTextField txtUnit = new JTextField();
    JLabel lbPrice = new JLabel();
    JPanel discountPane = new JPanel();
    JLabel lbExtPrice = new JLabel();
    JPanel taxPane = new JPanel();
    JLabel jLabel16 = new JLabel();
    JScrollPane jScrollPane2 = new JScrollPane();
    JTextArea txtPrivateNotes = new JTextArea();
    BorderLayout borderLayout3 = new BorderLayout();
    JDatePicker txtPOReqDate = new JDatePicker();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel18 = new JLabel();
    JTextField txtDays = new JTextField();
    JLabel jLabel19 = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    JTextField txtPricePerUnit = new JTextField();
    JPanel discountTotalPane = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabel20 = new JLabel();
    JTextField txtDiscount = new JTextField();
    NumberDisplayTextField txtDiscountTotal = new NumberDisplayTextField();
    BorderLayout borderLayout7 = new BorderLayout();
    NumberDisplayTextField txtExtPrice = new NumberDisplayTextField();
    JPanel txtTotalPane = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JLabel jLabel21 = new JLabel();
    JTextField txtTaxRate = new JTextField();
    NumberDisplayTextField txtTaxTotal = new NumberDisplayTextField();
    NumberDisplayTextField txtItemGrandTotal = new NumberDisplayTextField();

    JLabel lbpoqty = new JLabel();
    NumberDisplayTextField txtPOQty = new NumberDisplayTextField();
    JLabel lbrecqty = new JLabel();
    //the "QtyRec" field can be input only when the part number of the receiver item is "NA"
    NumberTextField txtQtyRec = new NumberTextField();
    /**
     * Opens the location and quantity dialog; setVO hides it when the part number is "NA", where
     * the quantity is typed instead.
     */
    BB2UIButton btnQtyRec = new BB2UIButton(IconStore.PICK_PN_ICON);

    BB2RefDocListPane txtRefDoc1 = new BB2RefDocListPane(true);
    JLabel lbRefDoc1 = new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.RefDoc1"));

    /**
     * Item shown by this pane, set by setVO and read by the quantity button and by checkData; it
     * stays null until setVO receives a non-null item.
     */
    private ReceiverItemVO vo;

    public UpdateReceiverItemGeneralPane() {
        init();
        ClientUtil.setHighlightComponent(txtItemNumber);
    }

    /**
     * Builds every component once and adds each column's labels and fields in display order, so
     * moving an add call moves that row on the form.
     */
    private void init() {
        txtDescription.setRows(3);
        txtDescription.setWrapStyleWord(true);
        txtDescription.setLineWrap(true);
        layout.setColumns(2);
        layout.setHgap(10);
        this.setLayout(layout);
        leftPane.setLayout(leftPaneLayout);
        rightPane.setLayout(rightPaneLayout);
        lbpoqty.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.POQty"));
        lbrecqty.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.QTYRec"));
        jLabel1.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Receiver"));
        txtReceiverNumber.setEditable(false);
        txtReceiverNumber.setText("");
        jLabel2.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ItemNumber"));
        jLabel3.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Part"));
        jLabel5.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Description"));
        jLabel6.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ShipDate"));
        lbStatus.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Status"));
        lbComments.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Comments"));
        jLabel11.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Unit"));
        txtUnit.setText("");
        lbPrice.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.PriceUnit"));
        lbExtPrice.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ExtPrice"));
        jLabel16.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.PrivateNotes"));

        txtComments.setText("");
        txtComments.setLineWrap(true);
        txtComments.setRows(3);
        txtComments.setWrapStyleWord(true);
        txtPrivateNotes.setText("");
        txtPrivateNotes.setLineWrap(true);
        txtPrivateNotes.setRows(3);
        txtPrivateNotes.setTabSize(8);
        txtPrivateNotes.setWrapStyleWord(true);
        jPanel2.setLayout(borderLayout3);
        jPanel6.setLayout(borderLayout4);
        jLabel18.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Days"));
        jLabel19.setText("+");
        txtDays.setPreferredSize(new Dimension(30, 22));
        txtDays.setHorizontalAlignment(JTextField.RIGHT);
        borderLayout4.setHgap(3);
        borderLayout3.setHgap(3);
        discountPane.setLayout(borderLayout5);
        discountTotalPane.setLayout(borderLayout6);
        jLabel20.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Disc"));
        txtDiscount.setPreferredSize(new Dimension(60, 22));
        txtDiscount.setHorizontalAlignment(JTextField.RIGHT);
        borderLayout6.setHgap(5);
        borderLayout5.setHgap(5);
        taxPane.setLayout(borderLayout7);
        txtTotalPane.setLayout(borderLayout8);
        jLabel21.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Tax"));
        txtTaxRate.setPreferredSize(new Dimension(60, 22));
        txtTaxRate.setHorizontalAlignment(JTextField.RIGHT);
        borderLayout8.setHgap(5);
        borderLayout7.setHgap(5);
        this.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.GeneralInformation"), new Insets(3, 10, 10, 10)));
        this.add(leftPane, null);
        leftPane.add(jLabel1, null);
        leftPane.add(txtReceiverNumber, null);
        leftPane.add(jLabel2, null);
        leftPane.add(txtItemNumber, null);
        leftPane.add(jLabel3, null);
        leftPane.add(txtPart, null);
        leftPane.add(jLabel5, null);
        leftPane.add(new JScrollPane(txtDescription), null);
        leftPane.add(jLabel6, null);
        leftPane.add(jPanel2, null);
        // The ship-date row reads as the date picker followed by a group holding "+", the days
        // field and the days label.
        jPanel2.add(txtPOReqDate, BorderLayout.CENTER);
        jPanel2.add(jPanel6, BorderLayout.EAST);
        jPanel6.add(jLabel18, BorderLayout.EAST);
        jPanel6.add(txtDays, BorderLayout.CENTER);
        jPanel6.add(jLabel19, BorderLayout.WEST);
        leftPane.add(lbStatus, null);
        leftPane.add(txtStatus, null);
        leftPane.add(lbComments, null);
        leftPane.add(new JScrollPane(txtComments), null);
        this.add(rightPane, null);
        rightPane.add(lbpoqty, null);
        rightPane.add(txtPOQty, null);
        rightPane.add(lbrecqty, null);
        // The received quantity and its dialog button share one row, with the button pinned to the
        // east edge.
        JPanel qtyRecPane = new JPanel(new BorderLayout());
        rightPane.add(qtyRecPane, null);
        qtyRecPane.add(txtQtyRec);
        qtyRecPane.add(btnQtyRec, BorderLayout.EAST);

        rightPane.add(jLabel11, null);
        rightPane.add(txtUnit, null);
        rightPane.add(lbPrice, null);
        // The price, discount total, extended price, tax total and grand total fields are each
        // wrapped by PermissionPanel.getCostPanel rather than added directly.
        rightPane.add(PermissionPanel.getCostPanel(txtPricePerUnit), null);
        rightPane.add(new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Discount")), null);
        rightPane.add(discountPane, null);
        discountPane.add(txtDiscount, BorderLayout.CENTER);
        discountPane.add(discountTotalPane, BorderLayout.EAST);
        discountTotalPane.add(new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.TotalDisc")), BorderLayout.WEST);
        discountTotalPane.add(PermissionPanel.getCostPanel(txtDiscountTotal), BorderLayout.CENTER);
        ClientUtil.setPreferredWidth(txtDiscountTotal, 120);
        rightPane.add(lbExtPrice, null);
        rightPane.add(PermissionPanel.getCostPanel(txtExtPrice), null);
        rightPane.add(new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Tax")), null);
        rightPane.add(taxPane, null);
        taxPane.add(txtTaxRate, BorderLayout.CENTER);
        taxPane.add(txtTotalPane, BorderLayout.EAST);
        txtTotalPane.add(new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.TotalTax")), BorderLayout.WEST);
        txtTotalPane.add(PermissionPanel.getCostPanel(txtTaxTotal), BorderLayout.CENTER);
        ClientUtil.setPreferredWidth(txtTaxTotal, 120);
        rightPane.add(new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ItemGrandTotal")), null);
        rightPane.add(PermissionPanel.getCostPanel(txtItemGrandTotal), null);
        rightPane.add(jLabel16, null);
        rightPane.add(jScrollPane2, null);
        jScrollPane2.getViewport().add(txtPrivateNotes, null);

        // One argument is a new JTextField that is never placed in any container, so whatever
        // ClientUtil.setupPriceInteraction writes into it is never displayed.
        ClientUtil.setupPriceInteraction(txtQtyRec, txtPricePerUnit, txtDiscount, txtDiscountTotal, new JTextField(), txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal);
        //only when the part number of the receiver item is "NA", you can input the "QtyRec" value
        txtQtyRec.setEditable(false);
        // The dialog is handed this pane and the current vo, which is still null if the button is
        // pressed before setVO runs.
        btnQtyRec.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new dialog is built on every click, so each one starts from the item's current
				// state.
				ReceiverItemLocationAndQtyDialog dlg=new ReceiverItemLocationAndQtyDialog(UpdateReceiverItemGeneralPane.this,vo);
				dlg.setVisible(true);
			}
		});
    }

    /**
     * A null item is ignored, leaving both the fields and the stored item as they were. Null
     * discount, extended price, price and tax rate are shown as zero, and the days field is always
     * reset to 0 whatever the item holds.
     */
    public void setVO(ReceiverItemVO vo) {
        //对数据进行判断
        if (vo == null) return;
        this.vo = vo;
        txtPOQty.setText(vo.getQuantity());
        txtQtyRec.setText(vo.getQuantityReceived());
        // Only an "NA" part gets a typed received quantity: the field becomes editable, gets the
        // normal underline border, and the dialog button is hidden.
        if("NA".equals(vo.getPartNumber()))	{
        	txtQtyRec.setEditable(true);
            txtQtyRec.setBorder(UnderlineBorder.INSTANCE_NORMAL);
            btnQtyRec.setVisible(false);
        }
        txtRefDoc1.setOrderNumber(vo.getPk().getReceiverNumber(),vo.getPk().getReceiverItemNumber());
        txtRefDoc1.removeBtnPane();
        txtRefDoc1.setRefDoc(vo.getRefDocOnes());
        txtComments.setText(vo.getComments());
        txtDays.setText(Integer.toString(0));
        txtDescription.setText(vo.getDescription());
        // A null discount falls back to "0.000" before ClientUtil.getStringNumber formats it for
        // display.
        txtDiscount.setText(ClientUtil.getStringNumber(vo.getDiscount() == null ? "0.000" : vo.getDiscount().toString()));
        txtExtPrice.setText((vo.getExtendPrice() == null) ? "0.000" : vo.getExtendPrice().toString());
        txtItemNumber.setText(vo.getPk().getReceiverItemNumber());
        txtPart.setPK(new PartPK(vo.getPartNumber(), vo.getPartType()));
        // The stored price is formatted by getNumberStringControlledDecimal, while a null price is
        // shown as the literal "0.000".
        txtPricePerUnit.setText((vo.getCostPerUnit() == null) ? "0.000" : ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnit()));
        txtPrivateNotes.setText(vo.getPrivateNotes());
        txtReceiverNumber.setText(vo.getPk().getReceiverNumber());
        txtStatus.setSelectedItem(vo.getStatus());
        //default value 0.0000
        txtTaxRate.setText(ClientUtil.getStringNumber(vo.getTaxRate() == null ? "0.0000" : vo.getTaxRate().toString()));
        txtUnit.setText(vo.getUnit());
    }

    
    /**
     * Returns false at the first failing check, having passed the field label and this pane to the
     * ClientUtil check or shown the message below. It returns true only when all five numeric
     * fields pass and the received quantity fits the balance. vo is read directly, so setVO must
     * already have been given a non-null item.
     */
    public boolean checkData() {
        // Trims first so stray spaces do not fail the number checks and the text parsed below has
        // no padding.
        ClientUtil.trimWindowTextFields(this);
        // The received quantity is checked before anything else so that the BigDecimal parse below
        // never sees non-numeric text. The other labels come from the purchasing resources and
        // have their trailing colon removed for the message.
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.QTYRec")), txtQtyRec, this)) return false;
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.PriceUnit")), txtPricePerUnit, this)) return false;
        if (!ClientUtil.isInteger(StringUtil.removeLastColon(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Days")), txtDays, this)) return false;
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.TaxRate")), txtTaxRate, this)) return false;
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Discount")), txtDiscount, this)) return false;
        
        // Grouping commas are stripped because the BigDecimal constructor rejects them; "1,250.5"
        // becomes 1250.5.
        BigDecimal qtyRec = new BigDecimal(txtQtyRec.getText().replaceAll(",", ""));//the qty received with this time operated
        // The balance is the ordered quantity, minus vo.getBb2PoRecQty(), plus this item's stored
        // received quantity. For example, ordered 100, getBb2PoRecQty 60 and stored 20 give a
        // balance of 60, so 60 passes and 60.5 is rejected.
        BigDecimal balance = vo.getQuantity().subtract(vo.getBb2PoRecQty()).add(vo.getQuantityReceived());
        // A quantity equal to the balance is allowed; only a strictly larger one fails.
        if(qtyRec.compareTo(balance)>0){
        	CommonUI.showMessage(this, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.QtyRecCannotmorethanQtyOrdered",
        			new String[]{ClientUtil.getNumberString(qtyRec),ClientUtil.getNumberString(balance)}));
        	// Focus returns to the quantity field so the value can be corrected at once.
        	txtQtyRec.requestFocus();
        	return false;
        }
        return true;
    }
    
}
