/*
 * Edits one RTV shipper item in a window, writing straight into the RtvShipperItemVO that is the
 * selected row's user object. init lays out two columns of fields and wires the price interaction;
 * the constructor calls setVO only after that, so loading the item drives the derived totals. On
 * OK, checkData trims the text fields and validates price, discount and tax rate; only then does
 * confirmAction copy text and numbers into the item through its AP setters, refresh the row,
 * scroll the table and close the window.
 */
package bb.app.lite2.ware.shipping.rtvshipper;

import bb.common.PartPK;
import bb.common.RtvShipperItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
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

import calralia.Element;

/**
 * Window for editing one item of an RTV shipper that is being updated (the Edit button of the items
 * step of the RTV shipper update UI). The shipped quantity is shown but not editable, because it
 * was taken from stock locations; description, serial number, price, discount, tax and the notes
 * can be changed. On OK the values are written into the item of the selected row and the row is
 * refreshed.
 */
public class UpdateRTVShipperItemUI extends ClientUI {
	private static final long serialVersionUID = 1L;

	/**
	 * The table row being edited; updateUI redraws it after the item changes.
	 */
	private final Element node;
	/**
	 * The items step whose table holds node; its table is scrolled on OK.
	 */
	private final UWRTVShipperItemPane itemPane;
	/**
	 * The item edited in place, taken from node's user object, so the row shows whatever is
	 * written here.
	 */
	private final RtvShipperItemVO vo;

	/**
	 * Edit-window buttons; only OK gets a listener here.
	 */
	private final ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();

	private final JTextField txtShipperNumber = new DisplayTextField();
	private final JTextField txtItemNumber = new DisplayTextField();
	private final PartPKPane txtPart = new PartPKPane();
	private final JTextField txtRevision = new DisplayTextField();
	private final JTextArea txtDescription = new JTextArea(3, 20);
	private final JTextField txtSerial = new JTextField();
	private final JTextArea txtComments = new JTextArea(3, 20);

	/**
	 * Shows the item's RTV quantity from getQty under the RTV quantity label; display-only and
	 * never written back.
	 */
	private final JTextField txtSOQty = new DisplayTextField();
	/**
	 * Loaded from getQtyShip and never editable, but it still feeds the price interaction.
	 */
	private final NumberTextField txtQtyShipped = new NumberTextField();
	private final JTextField txtUnit = new DisplayTextField();
	private final NumberTextField txtPrice = new NumberTextField();
	private final NumberTextField txtDiscount = new NumberTextField();
	private final NumberTextField txtDiscountTotal = new NumberTextField();
	/**
	 * Kept out of the layout; its only role is as an argument to the price interaction.
	 */
	private final NumberTextField txtNetPrice = new NumberTextField();
	private final NumberTextField txtExtPrice = new NumberTextField();
	private final NumberTextField txtTaxRate = new NumberTextField();
	private final NumberTextField txtTaxTotal = new NumberTextField();
	private final NumberTextField txtItemGrandTotal = new NumberTextField();
	private final JTextArea txtPrivateNotes = new JTextArea(3, 20);

	/**
	 * node is the selected row of the items table of itemPane; its user object is the item edited.
	 */
	public UpdateRTVShipperItemUI(Element node, UWRTVShipperItemPane itemPane) {
		this.node = node;
		this.itemPane = itemPane;
		this.vo = (RtvShipperItemVO) node.getUserObject();
		// Layout and price listeners must exist before setVO fills the fields, so the totals are
		// derived from the loaded values.
		init();
		setTitle(WareHouseUtil.getString("UpdateRTVShipperItemUI.Title"));
		ClientUtil.setupWindow(this);
		ClientUtil.getRelativeHeightForNode(itemPane.table, node);
		setVO(vo);
	}

	private void init() {
		setLayout(new BorderLayout());
		JPanel mainPane = new JPanel(new GridLayout(1, 2, 10, 0));
		mainPane.setBorder(ClientUtil.createTitleBorder(
				WareHouseUtil.getString("UpdateShipperItemGeneralPane.GeneralInformation"), new Insets(3, 10, 10, 10)));
		JPanel leftPane = new JPanel(new TableLayout(10, 0, true));
		JPanel rightPane = new JPanel(new TableLayout(10, 0, true));
		mainPane.add(leftPane);
		mainPane.add(rightPane);

		// Wrapping keeps long text inside the 20-column areas.
		for (JTextArea area : new JTextArea[] { txtDescription, txtComments, txtPrivateNotes }) {
			area.setLineWrap(true);
			area.setWrapStyleWord(true);
		}
		// Quantity and every derived total are locked, leaving price, discount, tax rate and text
		// as the inputs.
		txtQtyShipped.setEditable(false);
		txtNetPrice.setEditable(false);
		txtDiscountTotal.setEditable(false);
		txtExtPrice.setEditable(false);
		txtTaxTotal.setEditable(false);
		txtItemGrandTotal.setEditable(false);

		addRow(leftPane, "UpdateShipperItemGeneralPane.Shipper", txtShipperNumber);
		addRow(leftPane, "UpdateShipperItemGeneralPane.ItemNumber", txtItemNumber);
		addRow(leftPane, "UpdateShipperItemGeneralPane.Part", txtPart);
		addRow(leftPane, "UpdateReceiverItemGeneralPane.Revision", txtRevision);
		// Each three-row text area is wrapped in a scroll pane so longer text stays reachable.
		addRow(leftPane, "UpdateShipperItemGeneralPane.Description", new JScrollPane(txtDescription));
		addRow(leftPane, "SalesOrderShipItemPane.Serial", txtSerial);
		addRow(leftPane, "UpdateShipperItemGeneralPane.Comments", new JScrollPane(txtComments));

		addRow(rightPane, "UpdateRTVShipperItemUI.RTVQty", txtSOQty);
		addRow(rightPane, "UpdateShipperItemUI.QtyShipped", txtQtyShipped);
		addRow(rightPane, "UpdateShipperItemGeneralPane.Unit", txtUnit);
		addRow(rightPane, "UpdateShipperItemGeneralPane.PriceUnit", PermissionPanel.getPricePanel(txtPrice));
		// Discount and tax each show their rate beside the resulting total on one row.
		addRow(rightPane, "UpdateShipperItemGeneralPane.Discount", pair(txtDiscount,
				"UpdateShipperItemGeneralPane.TotalDisc", txtDiscountTotal));
		addRow(rightPane, "UpdateShipperItemGeneralPane.ExtPrice", PermissionPanel.getPricePanel(txtExtPrice));
		addRow(rightPane, "UpdateShipperItemGeneralPane.Tax", pair(txtTaxRate,
				"UpdateShipperItemGeneralPane.TotalTax", txtTaxTotal));
		addRow(rightPane, "UpdateShipperItemGeneralPane.ItemGrandTotal", PermissionPanel.getPricePanel(txtItemGrandTotal));
		addRow(rightPane, "UpdateShipperItemGeneralPane.PrivateNotes", new JScrollPane(txtPrivateNotes));

		// Keeps discount total, extended price, tax total and grand total in step with quantity,
		// price, discount and tax rate while the user types.
		ClientUtil.setupPriceInteraction(txtQtyShipped, txtPrice, txtDiscount, txtDiscountTotal, txtNetPrice,
				txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal);

		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (checkData()) {
					confirmAction();
				}
			}
		});
	}

	/**
	 * Adds the localized label and then its field, which the TableLayout panels take as
	 * consecutive components.
	 */
	private static void addRow(JPanel pane, String labelKey, java.awt.Component field) {
		pane.add(new JLabel(WareHouseUtil.getString(labelKey)));
		pane.add(field);
	}

	/**
	 * Lays a narrow rate field (preferred width 60) in the center and, on the east, the total's
	 * label with a wider total field (width 120) inside a price panel.
	 */
	private static JPanel pair(JTextField rate, String totalKey, JTextField total) {
		JPanel pane = new JPanel(new BorderLayout(5, 0));
		JPanel totalPane = new JPanel(new BorderLayout(5, 0));
		ClientUtil.setPreferredWidth(rate, 60);
		ClientUtil.setPreferredWidth(total, 120);
		pane.add(rate, BorderLayout.CENTER);
		totalPane.add(new JLabel(WareHouseUtil.getString(totalKey)), BorderLayout.WEST);
		totalPane.add(PermissionPanel.getPricePanel(total), BorderLayout.CENTER);
		pane.add(totalPane, BorderLayout.EAST);
		return pane;
	}

	private void setVO(RtvShipperItemVO item) {
		// With no item the fields stay as init left them.
		if (item == null)
			return;
		txtShipperNumber.setText(item.getPk().getRtvShipperNumber());
		txtItemNumber.setText(item.getPk().getRtvShipperItemNumber());
		txtPart.setPK(new PartPK(item.getPartNumber(), item.getPartType()));
		txtRevision.setText(item.getRevision());
		txtDescription.setText(item.getDescription());
		txtSerial.setText(item.getSerial());
		txtComments.setText(item.getComments());
		txtSOQty.setText(ClientUtil.getNumberString(item.getQty()));
		txtUnit.setText(item.getUnit());
		// A null list price appears as "0.000"; any other is shown in the controlled-decimal
		// format.
		txtPrice.setText(item.getListPrice() == null ? "0.000"
				: ClientUtil.getNumberStringControlledDecimal(item.getListPrice()));
		txtDiscount.setText(ClientUtil.getNumberString(item.getDiscount()));
		txtTaxRate.setText(ClientUtil.getNumberString(item.getTaxRate()));
		// The shipped quantity is set last: it drives the totals of the price interaction.
		txtQtyShipped.setText(ClientUtil.getNumberString(item.getQtyShip()));
		// Written after the quantity, so the field ends up with the stored getApNet value rather
		// than the one the price interaction derived from the quantity.
		txtExtPrice.setText(ClientUtil.getNumberString(item.getApNet()));
		// The private-notes area shows the item's notes, and confirmAction writes it back through
		// setNotes.
		txtPrivateNotes.setText(item.getNotes());
	}

	private boolean checkData() {
		// Trimming runs first, so validation and confirmAction both see trimmed text.
		ClientUtil.trimWindowTextFields(this);
		// Checks price, then discount, then tax rate; the first failure ends the check and the
		// later fields are skipped.
		return isNumber(txtPrice, "UpdateShipperItemGeneralPane.PriceUnit")
				&& isNumber(txtDiscount, "UpdateShipperItemGeneralPane.Discount")
				&& isNumber(txtTaxRate, "UpdateShipperItemGeneralPane.Tax");
	}

	private boolean isNumber(JTextField field, String labelKey) {
		return ClientUtil.isDoubleDigit(WareHouseUtil.getString(labelKey), field.getText(), this, false, true,
				BigDecimal.ZERO, null);
	}

	private void confirmAction() {
		// Text fields are copied as typed; comments and private notes map to the item's comments
		// and notes.
		vo.setDescription(txtDescription.getText());
		vo.setSerial(txtSerial.getText());
		vo.setComments(txtComments.getText());
		vo.setNotes(txtPrivateNotes.getText());
		// The list price goes back through getDecimalControlledString, the counterpart of the
		// format setVO used; the other amounts are parsed by number().
		vo.setListPrice(ClientUtil.getDecimalControlledString(txtPrice.getText()));
		vo.setDiscount(number(txtDiscount));
		// Discount, net, tax and total come from the read-only derived fields, so they are what
		// the price interaction last computed.
		vo.setApDisc(number(txtDiscountTotal));
		vo.setApNet(number(txtExtPrice));
		vo.setTaxRate(number(txtTaxRate));
		vo.setApTax(number(txtTaxTotal));
		// The grand total field is written twice, into apTotal and into itemGrandTotal.
		vo.setApTotal(number(txtItemGrandTotal));
		vo.setItemGrandTotal(number(txtItemGrandTotal));
		// updateUI redraws the row from the edited item, its user object.
		node.updateUI();
		ClientUtil.scrollToLastEditRow(itemPane.table);
		// The window closes only after the item, row and scroll position are updated.
		dispose();
	}

	/**
	 * Parses a field into a BigDecimal: ClientUtil.getStringNumber runs first, a null or blank
	 * result becomes BigDecimal.ZERO, and any other text is trimmed and parsed, so an empty tax
	 * total gives 0 while text BigDecimal rejects throws NumberFormatException.
	 */
	static BigDecimal number(JTextField field) {
		String text = ClientUtil.getStringNumber(field.getText());
		return text == null || text.trim().length() == 0 ? BigDecimal.ZERO : new BigDecimal(text.trim());
	}
}
