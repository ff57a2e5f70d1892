/*
 * Lays out an editable form for one receivable item in two side-by-side columns and links its
 * money fields so that totals recompute as the user types. setVO fills every field from an
 * AccountsReceivableItemVO, and checkData validates the editable numbers. isCMPane renames and
 * hides labels for a credit memo item. The fields are package-private, and this class has no
 * method that builds a VO from them, so other code in the package reads the values straight from
 * the fields after checkData returns true.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableItemVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.DiscountTextField;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The fields of one item of an invoice (or credit memo), edited by ARPartEditPane: identity, texts,
 * ship date and status on the left; quantities, price, discount, tax, cost and private notes on the
 * right. Discount total, extended price, tax total and item grand total follow quantity shipped,
 * price, discount and tax rate as they are typed.
 */
public class UpdateARItemGeneralPane extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, like every field down to the private notes, so code in this package can
	 * read the edited values directly.
	 */
	final JTextField txtInvoiceNumber = new DisplayTextField();
	final JTextField txtItemNumber = new DisplayTextField();
	final PartPKPane txtPart = new PartPKPane();
	final JTextField txtRevision = new JTextField();
	final JTextArea txtDescription = new JTextArea(3, 20);
	final JDatePicker txtShipDate = new JDatePicker();
	/**
	 * Offers only OPEN and CLOSED at first; setVO swaps in a one-entry model when the item carries
	 * any other status.
	 */
	final GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[] { "OPEN", "CLOSED" });
	final JTextArea txtComments = new JTextArea(3, 20);

	/**
	 * Filled from the VO but never typed into: it is made read-only in init and hidden for credit
	 * memo items.
	 */
	final NumberTextField txtQtyOrdered = new NumberTextField();
	final NumberTextField txtQtyShipped = new NumberTextField();
	final JTextField txtUnit = new JTextField();
	final NumberTextField txtPricePerUnit = new NumberTextField();
	final DiscountTextField txtDiscount = new DiscountTextField();
	/**
	 * The computed outputs of the price interaction set up at the end of init; init makes each of
	 * them read-only so typing cannot override the result.
	 */
	final NumberTextField txtDiscountTotal = new NumberTextField();
	final NumberTextField txtNetPrice = new NumberTextField();
	final NumberTextField txtExtPrice = new NumberTextField();
	final NumberTextField txtTaxRate = new NumberTextField();
	final NumberTextField txtTaxTotal = new NumberTextField();
	final NumberTextField txtItemGrandTotal = new NumberTextField();
	final NumberTextField txtCost = new NumberTextField();
	final JTextArea txtPrivateNotes = new JTextArea(3, 20);

	/**
	 * Kept as fields because isCMPane renames or hides them, and checkData uses the quantity
	 * label's current text in its error message.
	 */
	private final JLabel lbQtyOrdered = new JLabel(AccountingUtil.getString("ARInvoiceItemTable.QtyOrdered"));
	private final JLabel lbQtyShipped = new JLabel(AccountingUtil.getString("ARInvoiceItemTable.QtyShipped"));
	private final JLabel lbShipDate = new JLabel(AccountingUtil.getString("ARInvoiceItemTable.DateShipped"));

	public UpdateARItemGeneralPane() {
		init();
	}

	private void init() {
		// One row and two equal columns with a 10-pixel gap: the left pane holds identity and text
		// fields, the right pane holds quantities and money.
		setLayout(new GridLayout(1, 2, 10, 0));
		setBorder(ClientUtil.createTitleBorder(
				AccountingUtil.getString("UpdateARItemGeneralPane.GeneralInformation"), new Insets(3, 10, 10, 10)));
		JPanel leftPane = new JPanel(new TableLayout(10, 0, true));
		JPanel rightPane = new JPanel(new TableLayout(10, 0, true));
		add(leftPane);
		add(rightPane);
		// The three free-text areas wrap at word boundaries so long text stays inside the narrow
		// column instead of scrolling sideways.
		for (JTextArea area : new JTextArea[] { txtDescription, txtComments, txtPrivateNotes }) {
			area.setLineWrap(true);
			area.setWrapStyleWord(true);
		}
		// Quantity ordered only displays the stored value, and the remaining five fields are
		// results of the price interaction.
		txtQtyOrdered.setEditable(false);
		txtDiscountTotal.setEditable(false);
		txtNetPrice.setEditable(false);
		txtExtPrice.setEditable(false);
		txtTaxTotal.setEditable(false);
		txtItemGrandTotal.setEditable(false);

		// addRow always adds a label followed by its field, so each pane receives its components
		// in label/field pairs.
		addRow(leftPane, new JLabel(AccountingUtil.getString("UpdateARItemGeneralPane.Invoice")), txtInvoiceNumber);
		addRow(leftPane, new JLabel(AccountingUtil.getString("ARInvoiceItemTable.Item")), txtItemNumber);
		addRow(leftPane, new JLabel(AccountingUtil.getString("ARInvoiceItemTable.PartNumber")), txtPart);
		addRow(leftPane, new JLabel(AccountingUtil.getString("ARInvoiceItemTable.Revision")), txtRevision);
		addRow(leftPane, new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Description")),
				new JScrollPane(txtDescription));
		addRow(leftPane, lbShipDate, txtShipDate);
		addRow(leftPane, new JLabel(AccountingUtil.getString("ARInvoiceItemTable.Status")), txtStatus);
		addRow(leftPane, new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Comments")),
				new JScrollPane(txtComments));

		addRow(rightPane, lbQtyOrdered, txtQtyOrdered);
		addRow(rightPane, lbQtyShipped, txtQtyShipped);
		addRow(rightPane, new JLabel(AccountingUtil.getString("ARInvoiceItemTable.Unit")), txtUnit);
		addRow(rightPane, new JLabel(AccountingUtil.getString("ARInvoiceItemTable.PriceUnit")),
				PermissionPanel.getPricePanel(txtPricePerUnit));
		// The discount percentage and its money total share one row through pair; the tax rate and
		// tax total below do the same.
		addRow(rightPane, new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Discount")),
				pair(txtDiscount, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.TotalDisc"), txtDiscountTotal));
		addRow(rightPane, new JLabel(AccountingUtil.getString("ARInvoiceItemTable.ExtPrice")),
				PermissionPanel.getPricePanel(txtExtPrice));
		addRow(rightPane, new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Tax")),
				pair(txtTaxRate, WareHouseUtil.getString("UpdateReceiverItemGeneralPane.TotalTax"), txtTaxTotal));
		addRow(rightPane, new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.ItemGrandTotal")),
				PermissionPanel.getPricePanel(txtItemGrandTotal));
		addRow(rightPane, new JLabel(AccountingUtil.getString("UpdateARItemGeneralPane.Cost")),
				PermissionPanel.getCostPanel(txtCost));
		addRow(rightPane, new JLabel(WareHouseUtil.getString("UpdateReceiverItemGeneralPane.PrivateNotes")),
				new JScrollPane(txtPrivateNotes));

		// Runs after every field has been built: quantity shipped, price, discount and tax rate
		// are the inputs, and the discount total, net price, extended price, tax total and grand
		// total are derived from them.
		ClientUtil.setupPriceInteraction(txtQtyShipped, txtPricePerUnit, txtDiscount, txtDiscountTotal, txtNetPrice,
				txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal);
	}

	private static void addRow(JPanel pane, JLabel label, Component field) {
		pane.add(label);
		pane.add(field);
	}

	/**
	 * Puts the rate field in the centre and a labelled total on the east side, with preferred
	 * widths of 60 and 120 pixels, so the narrow rate field stretches while the total keeps its
	 * width.
	 */
	private static JPanel pair(JTextField rate, String totalLabel, JTextField total) {
		JPanel pane = new JPanel(new BorderLayout(5, 0));
		JPanel totalPane = new JPanel(new BorderLayout(5, 0));
		ClientUtil.setPreferredWidth(rate, 60);
		ClientUtil.setPreferredWidth(total, 120);
		pane.add(rate, BorderLayout.CENTER);
		totalPane.add(new JLabel(totalLabel), BorderLayout.WEST);
		totalPane.add(PermissionPanel.getPricePanel(total), BorderLayout.CENTER);
		pane.add(totalPane, BorderLayout.EAST);
		return pane;
	}

	/**
	 * Relabels the pane for a credit memo item: the quantity is the returned quantity and there is
	 * no ordered quantity.
	 */
	public void isCMPane() {
		// After this call the quantity label reads as returned quantity, and checkData's message
		// for an invalid quantity uses that wording as well.
		lbQtyShipped.setText(AccountingUtil.getString("ARInvoiceItemTable.QtyReturned"));
		lbShipDate.setText(AccountingUtil.getString("ARInvoiceItemTable.DateReturned"));
		lbQtyOrdered.setVisible(false);
		txtQtyOrdered.setVisible(false);
	}

	/**
	 * A null VO returns at once and leaves whatever the fields already show.
	 */
	public void setVO(AccountsReceivableItemVO vo) {
		if (vo == null)
			return;
		txtInvoiceNumber.setText(vo.getPk().getInvoiceNumber());
		txtItemNumber.setText(vo.getPk().getInvoiceItemNumber());
		txtPart.setPK(new PartPK(vo.getPartNumber(), vo.getPartType()));
		txtRevision.setText(vo.getRevision());
		txtDescription.setText(vo.getDescription());
		txtShipDate.setSelectedDate(vo.getDateShipped());
		// A status outside OPEN and CLOSED (e.g. CANCELLED) is the only choice offered.
		if (!"OPEN".equalsIgnoreCase(vo.getStatus()) && !"CLOSED".equalsIgnoreCase(vo.getStatus()))
			txtStatus.setModel(new DefaultComboBoxModel(new String[] { vo.getStatus() }));
		txtStatus.setSelectedItem(vo.getStatus());
		txtComments.setText(vo.getInvoiceComments());
		txtQtyOrdered.setText(vo.getQtyOrdered());
		txtUnit.setText(vo.getUnit());
		// A null list price shows as "0.000"; any other value is formatted with a controlled
		// number of decimals.
		txtPricePerUnit.setText(vo.getListPrice() == null ? "0.000"
				: ClientUtil.getNumberStringControlledDecimal(vo.getListPrice()));
		txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
		txtTaxRate.setText(ClientUtil.getNumberString(vo.getTaxRate()));
		// The quantity is set after price, discount and tax: it drives the computed totals.
		txtQtyShipped.setText(vo.getQtyShipped());
		// Set after the quantity, so the field ends up showing the stored net amount even if the
		// quantity change triggered a recalculation.
		txtExtPrice.setText(vo.getArNet());
		txtCost.setText(vo.getAvgCost());
		txtPrivateNotes.setText(vo.getInvoicePrivateNotes());
	}

	/**
	 * Quantity, price, tax rate and cost must be numbers and the discount a percentage from 0 to
	 * 100; the first failure is shown and its field focused.
	 */
	public boolean checkData() {
		// Trims first, so that surrounding spaces in a number field do not fail the numeric checks
		// that follow.
		ClientUtil.trimWindowTextFields(this);
		// The checks run in a fixed order (quantity, price, tax rate, cost, discount) and stop at
		// the first failure. The label text, minus its trailing colon, names the field in the
		// message.
		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(lbQtyShipped.getText()), txtQtyShipped, this, true))
			return false;
		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceItemTable.PriceUnit")),
				txtPricePerUnit, this))
			return false;
		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(
				WareHouseUtil.getString("UpdateReceiverItemGeneralPane.Tax")), txtTaxRate, this))
			return false;
		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(AccountingUtil.getString("UpdateARItemGeneralPane.Cost")),
				txtCost, this))
			return false;
		// A null result from getDiscount marks the text as unusable as a discount; this message
		// key comes from the payable item pane's resources.
		if (txtDiscount.getDiscount() == null) {
			ClientUtil.showMessage(this, AccountingUtil.getString("UpdateAPItemGeneralPane.InvalidDiscount"));
			txtDiscount.requestFocus();
			return false;
		}
		return true;
	}
}
