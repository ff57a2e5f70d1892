/*
 * Builds a two-column Swing form for one shipper item and fills it from a ShipperItemVO. init
 * reads a license property once. It lays out shipper, part, date, status, serial and comment
 * fields on the left, and quantity, pricing, discount, cost, tax and totals on the right. The same
 * property decides whether weight-pricing controls are added and whether the price fields are
 * linked through a weight-price synchronizer or the plain price interaction. Both constructors run
 * init first, so all of that linking exists before setVO copies a VO's values into the fields.
 */
package bb.gui.ware.shipping;

import bb.app.lite2.ware.shipping.UpdateShipperItemUI;
import bb.common.BB2Util;
import bb.common.PartPK;
import bb.common.ShipperItemVO;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.license.LicenseUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BB2RefDocListPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.ShipperItemWeightPriceSynchronizer;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.receiving.ReceiverOrShipperItemQtyPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Split into leftPane and rightPane as the two cells of a two-column grid; each pane's rows are
 * built purely by the order in which components are added.
 */
@SuppressWarnings("serial")
public class UpdateShipperItemGeneralPane extends JPanel {
	/**
	 * Given two columns and a 10-pixel gap in init, so leftPane and rightPane each get half the
	 * width.
	 */
	GridLayout layout = new GridLayout();
	JPanel leftPane = new JPanel();
	JPanel rightPane = new JPanel();
	TableLayout leftPaneLayout = new TableLayout(10, 0, true);
	TableLayout rightPaneLayout = new TableLayout(10, 0, true);
	JLabel jLabel1 = new JLabel();
	JTextField txtShipperNumber = new JTextField();
	JLabel jLabel2 = new JLabel();
	DisplayTextField txtItemNumber = new DisplayTextField();
	JLabel jLabel3 = new JLabel();
	PartPKPane txtPart = new PartPKPane();

	JLabel jLabel4 = new JLabel();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	DisplayTextField txtRevision = new DisplayTextField();
	JLabel jLabel5 = new JLabel();
	JTextArea txtDescription = new JTextArea();
	JLabel jLabel6 = new JLabel();
	JPanel jPanel2 = new JPanel();
	JLabel lbStatus = new JLabel();
	/**
	 * Offers only SHIPPED and CLOSED by default; setVO swaps in an UNBILLED-only model for
	 * unbilled items.
	 */
	GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[] { "SHIPPED", "CLOSED" });
	JLabel jLabel8 = new JLabel();
	JTextArea txtComments = new JTextArea();
	JLabel jLabel11 = new JLabel();
	JTextField txtUnit = new JTextField();
	JLabel lbPrice = new JLabel();
	JPanel discountPane = new JPanel();

	JLabel lbExtPrice = new JLabel();
	JPanel taxPane = new JPanel();
	JLabel lbPrivateNote = new JLabel();
	JTextArea txtPrivateNotes = new JTextArea();
	BorderLayout borderLayout3 = new BorderLayout();
	JDatePicker txtShipDate = new JDatePicker();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JLabel jLabel18 = new JLabel();
	JTextField txtDays = new JTextField();
	JLabel jLabel19 = new JLabel();
	BorderLayout borderLayout5 = new BorderLayout();
	/**
	 * Declared as JTextField but built as NumberTextField, the same as the other price and total
	 * fields that the price interactions read and write.
	 */
	JTextField txtPrice = new NumberTextField();
	JPanel discountTotalPane = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JLabel jLabel20 = new JLabel();
	JTextField txtDiscount = new NumberTextField();
	JTextField txtDiscountTotal = new NumberTextField();
	BorderLayout borderLayout7 = new BorderLayout();
	JTextField txtExtPrice = new NumberTextField();
	JPanel taxTotalPane = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JLabel jLabel21 = new JLabel();
	JTextField txtTaxRate = new NumberTextField();
	JTextField txtTaxTotal = new NumberTextField();
	JTextField txtItemGrandTotal = new NumberTextField();
	JLabel lbSOQty = new JLabel();
	JTextField txtSOQty = new NumberDisplayTextField();
	JLabel lbQtyShipped = new JLabel();
	JLabel lbCost = new JLabel(WareHouseUtil.getString("WorkOrderIssueItemPane.Cost"));
	JTextField txtCost = new NumberTextField();
	BB2RefDocListPane txtRefDoc1 = new BB2RefDocListPane(true);
	BB2RefDocListPane txtRefDoc2 = new BB2RefDocListPane(false);
	JLabel lbRefDoc1 = new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.RefDoc1"));
	JLabel lbRefDoc2 = new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.RefDoc2"));
	/**
	 * The false argument and the VO passed later in setVO configure this pane; txtQtyShipped below
	 * is its own text field, so quantity edits made here feed the price interactions.
	 */
	ReceiverOrShipperItemQtyPane qtyPane = new ReceiverOrShipperItemQtyPane(false);
	NumberTextField txtQtyShipped = qtyPane.getTextField();
	JTextField txtSer = new JTextField();
	JTextField txtAllWeight = new JTextField();
	JTextField weightPerUnit = new JTextField();
	JTextField txtWeightPrice = new JTextField();
	/**
	 * Stays empty if the license lookup throws, which makes every weight check in init false and
	 * falls back to plain price pricing.
	 */
	String isShowWeightPerUnit = "";
	JLabel weightUnit = new JLabel("      ");

	ShipperItemVO shipItemVO = new ShipperItemVO();
	JRadioButton rbPriceUnit = new JRadioButton(WareHouseUtil.getString("UpdateShipperItemGeneralPane.PriceUnit"));
	JRadioButton rbWeightPriceUnit = new JRadioButton(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.WeightPriceUnit"));
	/**
	 * Assigned only when weight pricing is enabled; the radio-button listeners that call it are
	 * registered in that same branch, so they never see null.
	 */
	ShipperItemWeightPriceSynchronizer synchronizer = null;
	/**
	 * Static, so one value is shared by every instance; the no-argument constructor leaves
	 * whatever a previous instance stored.
	 */
	public static UpdateShipperItemUI updateShipperItemUI = null;

	/**
	 * Leaves the shared updateShipperItemUI untouched and only builds the form.
	 */
	public UpdateShipperItemGeneralPane() {

		init();
		ClientUtil.setHighlightComponent(txtItemNumber);
	}

	/**
	 * init runs before ui is stored, so nothing done during layout can depend on
	 * updateShipperItemUI.
	 */
	public UpdateShipperItemGeneralPane(UpdateShipperItemUI ui) {
		init();
		updateShipperItemUI = ui;
		ClientUtil.setHighlightComponent(txtItemNumber);
	}

	/**
	 * Must run once per instance before setVO, because setVO writes into fields whose price
	 * interactions are wired here.
	 */
	private void init() {
		try {
			// A failed lookup is only printed; layout continues with weight pricing off.
			isShowWeightPerUnit = LicenseUtil.getLicenseProperty("enable_weight_uom_so");
		} catch (Exception e) {
			e.printStackTrace();
		}
		layout.setColumns(2);
		layout.setHgap(10);
		this.setLayout(layout);
		leftPane.setLayout(leftPaneLayout);

		rightPane.setLayout(rightPaneLayout);
		txtDescription.setRows(3);
		txtDescription.setLineWrap(true);
		txtDescription.setWrapStyleWord(true);
		lbSOQty.setText(WareHouseUtil.getString("UpdateShipperItemUI.SOQty"));
		lbQtyShipped.setText(WareHouseUtil.getString("UpdateShipperItemUI.QtyShipped"));
		jLabel1.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Shipper"));
		txtShipperNumber.setEditable(false);
		txtShipperNumber.setText("");
		jLabel2.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.ItemNumber"));
		jLabel3.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Part"));

		jLabel4.setText(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Revision"));
		jLabel5.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Description"));
		jLabel6.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.ShipDate"));
		lbStatus.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Status"));
		jLabel8.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Comments"));
		jLabel11.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Unit"));
		txtUnit.setText("");
		lbPrice.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.PriceUnit"));
		lbExtPrice.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.ExtPrice"));
		lbPrivateNote.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.PrivateNotes"));

		txtComments.setText("");
		txtComments.setLineWrap(true);
		txtComments.setRows(3);
		txtComments.setWrapStyleWord(true);
		txtPrivateNotes.setText("");
		txtPrivateNotes.setLineWrap(true);
		txtPrivateNotes.setRows(3);
		txtPrivateNotes.setTabSize(8);
		txtPrivateNotes.setWrapStyleWord(true);
		jPanel1.setLayout(borderLayout1);

		jPanel2.setLayout(borderLayout3);
		jPanel6.setLayout(borderLayout4);
		jLabel18.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Days"));

		jLabel19.setText("+");
		txtDays.setPreferredSize(new Dimension(30, 22));
		txtDays.setText("");
		txtDays.setHorizontalAlignment(JTextField.RIGHT);
		borderLayout4.setHgap(3);
		borderLayout3.setHgap(3);
		discountPane.setLayout(borderLayout5);
		discountTotalPane.setLayout(borderLayout6);
		jLabel20.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Disc"));
		txtDiscount.setPreferredSize(new Dimension(60, 22));
		txtDiscount.setText("");
		txtDiscount.setHorizontalAlignment(JTextField.RIGHT);
		txtPrice.setText("");
		borderLayout6.setHgap(5);
		borderLayout5.setHgap(5);
		taxPane.setLayout(borderLayout7);
		taxTotalPane.setLayout(borderLayout8);
		jLabel21.setText(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Tax"));
		txtTaxRate.setPreferredSize(new Dimension(60, 22));
		txtTaxRate.setText("");
		txtTaxRate.setHorizontalAlignment(JTextField.RIGHT);
		txtExtPrice.setText("");
		borderLayout8.setHgap(5);
		borderLayout7.setHgap(5);
		// The title border's insets add 3 pixels at the top and 10 on the other sides around both
		// panes.
		this.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("UpdateShipperItemGeneralPane.GeneralInformation"),
				new Insets(3, 10, 10, 10)));
		// Components go in as label, field, label, field, so inserting a row means adding both
		// parts at the same point in this sequence.
		this.add(leftPane, null);

		leftPane.add(jLabel1, null);

		leftPane.add(txtShipperNumber, null);
		leftPane.add(jLabel2, null);

		leftPane.add(txtItemNumber, null);

		leftPane.add(jLabel3, null);

		leftPane.add(txtPart, null);
		leftPane.add(jLabel4, null);

		leftPane.add(jPanel1, null);
		jPanel1.add(txtRevision, BorderLayout.CENTER);
		leftPane.add(jLabel5, null);
		leftPane.add(new JScrollPane(txtDescription), null);
		leftPane.add(jLabel6, null);

		leftPane.add(jPanel2, null);
		jPanel2.add(txtShipDate, BorderLayout.CENTER);
		jPanel6.add(jLabel18, BorderLayout.EAST);
		jPanel6.add(txtDays, BorderLayout.CENTER);
		jPanel6.add(jLabel19, BorderLayout.WEST);
		leftPane.add(lbStatus, null);
		leftPane.add(txtStatus, null);

		// The serial label is created inline, so it has no field and cannot be changed later.
		leftPane.add(new JLabel(WareHouseUtil.getString("SalesOrderShipItemPane.Serial")));
		leftPane.add(txtSer);

		leftPane.add(jLabel8, null);
		leftPane.add(new JScrollPane(txtComments), null);

		this.add(rightPane, null);

		rightPane.add(lbSOQty, null);

		rightPane.add(txtSOQty, null);
		rightPane.add(lbQtyShipped, null);

		rightPane.add(qtyPane, null);
		rightPane.add(jLabel11, null);
		rightPane.add(txtUnit, null);

		// When weight pricing is on, the price-per-unit row is labelled with a radio button
		// instead of a plain label, so the user can choose between unit and weight pricing. This
		// check is repeated three times below, and all copies must agree or rows will pair up
		// wrongly.
		if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE"))
			rightPane.add(rbPriceUnit, null);
		else
			rightPane.add(lbPrice, null);

		// The price field is added through PermissionPanel, which wraps the field rather than
		// adding it directly; the discount, net, tax and total fields below are wrapped the same
		// way.
		rightPane.add(PermissionPanel.getPricePanel(txtPrice), null);

		// Adds two rows: weight per unit with its unit label on the east, then the
		// price-per-weight radio with txtWeightPrice. weightUnit is cleared here and filled from
		// the VO's weight unit in setVO.
		if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")) {
			rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.WeightPerUnit")), null);
			JPanel weightPane = new JPanel(new BorderLayout());
			weightPerUnit.setText("");
			weightUnit.setText("");
			weightPane.add(weightPerUnit);
			weightPane.add(weightUnit, BorderLayout.EAST);

			rightPane.add(weightPane);
			rightPane.add(rbWeightPriceUnit, null);

			// The ButtonGroup makes the two radios mutually exclusive. rbPriceUnit is selected
			// before any listener exists, so this first selection does not change the
			// synchronizer's category.
			ButtonGroup bg = new ButtonGroup();
			rbPriceUnit.setSelected(true);
			bg.add(rbPriceUnit);
			bg.add(rbWeightPriceUnit);

			rightPane.add(txtWeightPrice);
		}
		// The total weight row sits just below the weight-price row and only exists with weight
		// pricing; setVO fills it as quantity times weight per unit.
		if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")) {
			rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.AllWeight")), null);
			rightPane.add(txtAllWeight);
		}
		// Discount row: rate in the centre and total discount on the east, with the total widened
		// to 120 pixels.
		rightPane.add(new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Discount")), null);
		rightPane.add(discountPane, null);
		discountPane.add(txtDiscount, BorderLayout.CENTER);
		discountPane.add(discountTotalPane, BorderLayout.EAST);
		discountTotalPane.add(new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.TotalDisc")), BorderLayout.WEST);
		discountTotalPane.add(PermissionPanel.getPricePanel(txtDiscountTotal), BorderLayout.CENTER);
		ClientUtil.setPreferredWidth(txtDiscountTotal, 120);

		rightPane.add(lbExtPrice, null);
		rightPane.add(PermissionPanel.getPricePanel(txtExtPrice), null);

		rightPane.add(lbCost, null);
		rightPane.add(PermissionPanel.getCostPanel(txtCost), null);

		// Chooses one of two ways to link the same quantity, price, discount, cost and total
		// fields; the weight variant also takes price per weight, total weight and weight per
		// unit.
		if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")) {

			synchronizer = ClientUtil.setupShipperItemWeightPriceInteraction(txtQtyShipped, // quantity
					txtPrice, // item price per unit
					txtDiscount, // item discount rate
					txtDiscountTotal, // item total discount
					txtCost, // item average cost
					txtExtPrice, // item net total
					txtTaxRate, // item tax rate
					txtTaxTotal, // item tax total
					txtItemGrandTotal, // item grand total
					txtWeightPrice, // item price per weight
					txtAllWeight, // all weight
					weightPerUnit); // weight per unit
			// ItemEvents fire for both selection and deselection, so the isSelected check lets
			// only the newly chosen radio set the category, PRICE here.
			rbPriceUnit.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					if (rbPriceUnit.isSelected()) {
						synchronizer.setPriceCategory("PRICE");
					}
				}
			});
			// The matching listener sets WEIGHTPRICE when the weight radio becomes selected.
			rbWeightPriceUnit.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					if (rbWeightPriceUnit.isSelected()) {
						synchronizer.setPriceCategory("WEIGHTPRICE");
					}
				}
			});
		} else {
			// Without weight pricing, no synchronizer is kept, and the weight fields and radios
			// are never placed in the form.
			ClientUtil.setupPriceInteraction(txtQtyShipped, // quantity
					txtPrice, // item price per unit
					txtDiscount, // item discount rate
					txtDiscountTotal, // item total discount
					txtCost, // item average cost
					txtExtPrice, // item net total
					txtTaxRate, // item tax rate
					txtTaxTotal, // item tax total
					txtItemGrandTotal); // item grand total
		}

		// The tax rows are added after the interaction setup, but their position depends only on
		// add order, so they still follow cost.
		rightPane.add(new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.Tax")), null);
		rightPane.add(taxPane, null);
		taxPane.add(txtTaxRate, BorderLayout.CENTER);
		taxPane.add(taxTotalPane, BorderLayout.EAST);
		taxTotalPane.add(new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.TotalTax")), BorderLayout.WEST);
		taxTotalPane.add(PermissionPanel.getPricePanel(txtTaxTotal), BorderLayout.CENTER);
		ClientUtil.setPreferredWidth(txtTaxTotal, 120);

		rightPane.add(new JLabel(WareHouseUtil.getString("UpdateShipperItemGeneralPane.ItemGrandTotal")), null);
		rightPane.add(PermissionPanel.getPricePanel(txtItemGrandTotal), null);

		rightPane.add(lbPrivateNote, null);
		rightPane.add(new JScrollPane(txtPrivateNotes), null);
	}

	/**
	 * Returns without change on a null vo. oldVo is passed only to the quantity pane.
	 */
	public void setVO(ShipperItemVO vo, ShipperItemVO oldVo) {
		if (vo == null)
			return;

		// The SO quantity is passed with the item so the quantity pane can relate shipped to
		// ordered quantity.
		qtyPane.setItem(vo, oldVo, vo.getSoQuantity());

		// Both reference-document lists are keyed by shipper number plus item number; only the
		// first has its button pane removed.
		txtRefDoc1.setOrderNumber(vo.getPk().getShipperNumber(), vo.getPk().getShipperItemNumber());
		txtRefDoc1.removeBtnPane();
		txtRefDoc2.setOrderNumber(vo.getPk().getShipperNumber(), vo.getPk().getShipperItemNumber());
		txtRefDoc1.setRefDoc(vo.getRefDocOnes());
		txtRefDoc2.setRefDoc(vo.getRefDocTwoes());

		txtComments.setText(vo.getShipperItemComments());
		txtDescription.setText(vo.getDescription());
		txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
		txtExtPrice.setText(ClientUtil.getNumberString(vo.getArNet()));
		txtItemNumber.setText(vo.getPk().getShipperItemNumber());
		txtPart.setPK(new PartPK(vo.getPartNumber(), vo.getPartType()));
		txtRevision.setText(vo.getRevision());
		// A null list price shows as "0.000"; any other price uses controlled-decimal formatting
		// rather than the plain number format used for discount and tax.
		txtPrice.setText((vo.getListPrice() == null) ? "0.000" : ClientUtil.getNumberStringControlledDecimal(vo.getListPrice()));
		txtPrivateNotes.setText(vo.getShipperItemPrivateNotes());

		txtShipDate.setSelectedDate(vo.getDateShipped());
		txtShipperNumber.setText(vo.getPk().getShipperNumber());
		// Status must be non-null here. An UNBILLED item gets a one-entry model, because the
		// default SHIPPED and CLOSED list has no UNBILLED entry to select.
		if (vo.getStatus().equalsIgnoreCase("UNBILLED")) {
			txtStatus.setModel(new DefaultComboBoxModel(new String[] { "UNBILLED" }));
		}
		txtStatus.setSelectedItem(vo.getStatus());

		txtTaxRate.setText(ClientUtil.getNumberString(vo.getTaxRate()));
		txtUnit.setText(vo.getUnit());
		txtSOQty.setText(ClientUtil.getNumberString(vo.getSoQuantity()));
		// The shipped quantity must be non-null; it is used again below to compute total weight.
		txtQtyShipped.setText(ClientUtil.getStringNumber(vo.getQuantityShip().toString()));
		// Cost, price per weight and total weight use the company decimal length, while weight per
		// unit always shows 7 decimals.
		txtCost.setText(ClientUtil.getNumberString(vo.getAverageCost(), CompanySettingsUtil.getDecimalLength()));
		txtSer.setText(vo.getSerialNumber());
		weightUnit.setText(vo.getWeightUom());
		txtWeightPrice.setText(ClientUtil.getNumberString(vo.getPricePerWeight(), CompanySettingsUtil.getDecimalLength()));
		// Total weight is quantity shipped times weight per unit; for example 4 units at 2.5 each
		// gives 10, then formatted to the company decimal length.
		txtAllWeight.setText(ClientUtil.getNumberString(vo.getQuantityShip().multiply(vo.getWeightPerUnit()),
				CompanySettingsUtil.getDecimalLength()));
		weightPerUnit.setText(ClientUtil.getNumberString(vo.getWeightPerUnit(), 7));

		// Done last so that, with weight pricing on, the listener switches the synchronizer to
		// WEIGHTPRICE after every weight field is filled. Without weight pricing the radio has no
		// listener and is not in the form, so this has no visible effect. If it is already
		// selected, no event fires.
		rbWeightPriceUnit.setSelected(true);
	}

}
