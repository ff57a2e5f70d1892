/*
 * Lays out the fields of one payable or debit memo item in two columns, fills them from an
 * AccountsPayableItemVO with setVO, and checks them with checkData. Nothing in this pane writes
 * back to the VO; the fields are package-visible for the UI that owns the pane.
 * ClientUtil.setupPriceInteraction ties the read-only computed fields to quantity, price, discount
 * and tax rate, which is why setVO sets the inputs in a fixed order. isDM changes only labels: the
 * number and quantity labels, and the quantity name used in checkData messages.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableItemVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.DiscountTextField;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The fields of one item of a payable or debit memo, edited by UpdateAPItemUI: identity and texts
 * on the left, quantities and prices on the right. Discount total, extended price, tax total and
 * item grand total follow quantity, price, discount and tax rate as they are typed. For a debit
 * memo the received quantity is the returned quantity, a negative number.
 */
public class UpdateAPItemGeneralPane extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Chooses the debit memo labels for the number and quantity fields, both in the layout and in
	 * the checkData message.
	 */
	private final boolean isDM;

	/**
	 * Package-visible so that the owning UI can read the edited values directly.
	 */
	final JTextField txtAPNumber = new DisplayTextField();
	final JTextField txtItemNumber = new DisplayTextField();
	final PartPKPane txtPart = new PartPKPane();
	final JTextArea txtDescription = new JTextArea(3, 20);
	final JTextArea txtComments = new JTextArea(3, 20);

	final NumberTextField txtQtyOrdered = new NumberTextField();
	final NumberTextField txtQtyReceived = new NumberTextField();
	final JTextField txtUnit = new JTextField();
	final NumberTextField txtPricePerUnit = new NumberTextField();
	final DiscountTextField txtDiscount = new DiscountTextField();
	final NumberTextField txtDiscountTotal = new NumberTextField();
	final NumberTextField txtNetPrice = new NumberTextField();
	final NumberTextField txtExtPrice = new NumberTextField();
	final NumberTextField txtTaxRate = new NumberTextField();
	final NumberTextField txtTaxTotal = new NumberTextField();
	final NumberTextField txtItemGrandTotal = new NumberTextField();
	final JTextArea txtPrivateNotes = new JTextArea(3, 20);

	public UpdateAPItemGeneralPane(boolean isDM) {
		this.isDM = isDM;
		init();
	}

	private void init() {
		setLayout(new GridLayout(1, 2, 10, 0));
		setBorder(ClientUtil.createTitleBorder(
				AccountingUtil.getString("UpdateAPItemGeneralPane.GeneralInformation"), new Insets(3, 10, 10, 10)));
		JPanel leftPane = new JPanel(new TableLayout(10, 0, true));
		JPanel rightPane = new JPanel(new TableLayout(10, 0, true));
		add(leftPane);
		add(rightPane);
		// The three text areas wrap long text at word boundaries inside their scroll panes.
		for (JTextArea area : new JTextArea[] { txtDescription, txtComments, txtPrivateNotes }) {
			area.setLineWrap(true);
			area.setWrapStyleWord(true);
		}
		// The ordered quantity comes from the VO and the totals from the price interaction, so
		// none of these can be typed.
		txtQtyOrdered.setEditable(false);
		txtDiscountTotal.setEditable(false);
		txtNetPrice.setEditable(false);
		txtExtPrice.setEditable(false);
		txtTaxTotal.setEditable(false);
		txtItemGrandTotal.setEditable(false);

		addRow(leftPane, AccountingUtil.getString(isDM ? "UpdateAPItemGeneralPane.DMNumber"
				: "UpdateAPItemGeneralPane.APNumber"), txtAPNumber);
		addRow(leftPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ItemNumber"), txtItemNumber);
		addRow(leftPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Part"), txtPart);
		addRow(leftPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Description"),
				new JScrollPane(txtDescription));
		addRow(leftPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Comments"),
				new JScrollPane(txtComments));

		addRow(rightPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.POQty"), txtQtyOrdered);
		addRow(rightPane, AccountingUtil.getString(isDM ? "UpdateAPItemGeneralPane.QtyReturned"
				: "UpdateAPItemGeneralPane.QtyReceived"), txtQtyReceived);
		addRow(rightPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Unit"), txtUnit);
		// Price, discount total, extended price, tax total and grand total are added through
		// PermissionPanel.getCostPanel rather than directly.
		addRow(rightPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.PriceUnit"),
				PermissionPanel.getCostPanel(txtPricePerUnit));
		addRow(rightPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Discount"),
				pair(txtDiscount, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.TotalDisc"), txtDiscountTotal));
		addRow(rightPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ExtPrice"),
				PermissionPanel.getCostPanel(txtExtPrice));
		addRow(rightPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Tax"),
				pair(txtTaxRate, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.TotalTax"), txtTaxTotal));
		addRow(rightPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ItemGrandTotal"),
				PermissionPanel.getCostPanel(txtItemGrandTotal));
		addRow(rightPane, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.PrivateNotes"),
				new JScrollPane(txtPrivateNotes));

		// From here on, a change to quantity, price, discount or tax rate updates the computed
		// fields, so setVO relies on this being set up in init.
		ClientUtil.setupPriceInteraction(txtQtyReceived, txtPricePerUnit, txtDiscount, txtDiscountTotal, txtNetPrice,
				txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal);
	}

	private static void addRow(JPanel pane, String label, Component field) {
		pane.add(new JLabel(label));
		pane.add(field);
	}

	/**
	 * Builds one row of a rate and its computed total. The rate field takes the center at a
	 * preferred width of 60, and the label with the total, at a preferred width of 120, sits on
	 * the east side.
	 */
	private static JPanel pair(JTextField rate, String totalLabel, JTextField total) {
		JPanel pane = new JPanel(new BorderLayout(5, 0));
		JPanel totalPane = new JPanel(new BorderLayout(5, 0));
		ClientUtil.setPreferredWidth(rate, 60);
		ClientUtil.setPreferredWidth(total, 120);
		pane.add(rate, BorderLayout.CENTER);
		totalPane.add(new JLabel(totalLabel), BorderLayout.WEST);
		totalPane.add(PermissionPanel.getCostPanel(total), BorderLayout.CENTER);
		pane.add(totalPane, BorderLayout.EAST);
		return pane;
	}

	/**
	 * A null VO leaves every field as it was.
	 */
	public void setVO(AccountsPayableItemVO vo) {
		if (vo == null)
			return;
		txtAPNumber.setText(vo.getPk().getApNumber());
		txtItemNumber.setText(vo.getPk().getApItemNumber());
		txtPart.setPK(new PartPK(vo.getPartNumber(), vo.getPartType()));
		txtDescription.setText(vo.getDescription());
		txtComments.setText(vo.getComments());
		txtQtyOrdered.setText(vo.getQuantity());
		txtUnit.setText(vo.getUnit());
		// A null cost is shown as "0.000"; any other cost is formatted by
		// getNumberStringControlledDecimal.
		txtPricePerUnit.setText(vo.getCost() == null ? "0.000"
				: ClientUtil.getNumberStringControlledDecimal(vo.getCost()));
		txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
		txtTaxRate.setText(ClientUtil.getNumberString(vo.getTaxRate()));
		// The quantity is set after price, discount and tax: it drives the computed totals.
		txtQtyReceived.setText(vo.getQtyReceived());
		// Set after the quantity, so that the field keeps the stored net amount whatever the
		// quantity change computed.
		txtExtPrice.setText(vo.getApNet());
		txtPrivateNotes.setText(vo.getNotes());
	}

	/**
	 * Quantity, price and tax rate must be numbers and the discount a percentage from 0 to 100;
	 * the first failure is shown and its field focused.
	 */
	public boolean checkData() {
		// Trimming first keeps surrounding spaces from failing the number checks.
		ClientUtil.trimWindowTextFields(this);
		String qtyLabel = AccountingUtil.getString(isDM ? "UpdateAPItemGeneralPane.QtyReturned"
				: "UpdateAPItemGeneralPane.QtyReceived");
		// The quantity is checked with its label's trailing colon removed. It is checked first, so
		// a bad quantity is reported before any other problem.
		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(qtyLabel), txtQtyReceived, this, true))
			return false;
		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(
				WareHouseUtil.getString("UpdateReceiverItemGeneralPane.PriceUnit")), txtPricePerUnit, this))
			return false;
		// An empty tax rate is accepted; only a non-empty rate must be a number.
		if (txtTaxRate.getText().length() > 0 && !ClientUtil.isDoubleDigit(StringUtil.removeLastColon(
				WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Tax")), txtTaxRate, this))
			return false;
		// getDiscount returning null marks the discount text as invalid; it is checked last.
		BigDecimal discount = txtDiscount.getDiscount();
		if (discount == null) {
			ClientUtil.showMessage(this, AccountingUtil.getString("UpdateAPItemGeneralPane.InvalidDiscount"));
			txtDiscount.requestFocus();
			return false;
		}
		return true;
	}
}
