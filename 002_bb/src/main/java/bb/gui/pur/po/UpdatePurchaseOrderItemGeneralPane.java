/*
 * Shows one PurchaseOrderItemVO's fields in two columns of label and field pairs above two text
 * areas, and copies the edits back. The owner calls setVO to load a line, checkInput to validate
 * and fillVO only after checkInput returns true; the pane keeps no reference to the line between
 * calls. Item number, part, unit and status are display fields that fillVO never writes back, so
 * they change only through setVO. reInitLite2Panel hides the revision pair for the lite edition,
 * but fillVO still copies the revision text, which then is the value setVO loaded.
 */
package bb.gui.pur.po;

import bb.common.PurchaseOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.base.DiscountTextField;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The fields of one purchase order line in its editor: quantity, cost, discount, tax, ship date,
 * ship via, description, comments and private notes.
 */
@SuppressWarnings("serial")
public class UpdatePurchaseOrderItemGeneralPane extends JPanel {

	/**
	 * Two equal columns, the left for what is shipped and when, the right for quantity and money,
	 * 10 pixels apart.
	 */
	JPanel fieldsPane = new JPanel(new GridLayout(1, 2, 10, 0));

	JPanel leftPane = new JPanel(new TableLayout(10, 3));

	JPanel rightPane = new JPanel(new TableLayout(10, 3));

	JPanel textPane = new JPanel(new GridLayout(1, 2, 10, 0));

	JTextField txtItemNumber = new DisplayTextField();

	JTextField txtPart = new DisplayTextField();

	/**
	 * Kept as a field, unlike the other labels, so reInitLite2Panel can hide it together with its
	 * text field.
	 */
	JLabel lbRevision = new JLabel(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Revision"));

	JTextField txtRevision = new JTextField();

	JTextField txtDescription = new JTextField();

	JDatePicker txtShipDate = new JDatePicker();

	NumberTextField txtDays = new NumberTextField();

	JTextField txtShipVia = new JTextField();

	NumberTextField txtQtyOrdered = new NumberTextField();

	JTextField txtUnit = new DisplayTextField();

	NumberTextField txtPricePerUnit = new NumberTextField();

	DiscountTextField txtDiscount = new DiscountTextField();

	NumberTextField txtTaxRate = new NumberTextField();

	JTextField txtStatus = new DisplayTextField();

	JTextArea txtComments = new JTextArea(3, 20);

	JTextArea txtPrivateNotes = new JTextArea(3, 20);

	public UpdatePurchaseOrderItemGeneralPane() {
		setLayout(new BorderLayout(0, 5));
		setBorder(BorderFactory.createTitledBorder(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.GeneralInformation")));
		addField(leftPane, "UpdatePurchaseOrderItemGeneralPane.ItemNumber", txtItemNumber);
		addField(leftPane, "UpdatePurchaseOrderItemGeneralPane.Part", txtPart);
		// Added directly rather than through addField so the label above is reachable; the pane
		// still gets its label and field in the same alternating order.
		leftPane.add(lbRevision);
		leftPane.add(txtRevision);
		addField(leftPane, "UpdatePurchaseOrderItemGeneralPane.Description", txtDescription);
		addField(leftPane, "UpdatePurchaseOrderItemGeneralPane.ShipDate", txtShipDate);
		addField(leftPane, "UpdatePurchaseOrderItemGeneralPane.Days", txtDays);
		addField(leftPane, "UpdatePurchaseOrderItemGeneralPane.ShipVia", txtShipVia);
		addField(rightPane, "UpdatePurchaseOrderItemGeneralPane.QtyOrdered", txtQtyOrdered);
		addField(rightPane, "UpdatePurchaseOrderItemGeneralPane.Unit", txtUnit);
		addField(rightPane, "UpdatePurchaseOrderItemGeneralPane.PriceUnit", txtPricePerUnit);
		addField(rightPane, "UpdatePurchaseOrderItemGeneralPane.Discount", txtDiscount);
		addField(rightPane, "UpdatePurchaseOrderItemGeneralPane.TaxRate", txtTaxRate);
		addField(rightPane, "UpdatePurchaseOrderItemGeneralPane.Status", txtStatus);
		fieldsPane.add(leftPane);
		fieldsPane.add(rightPane);
		txtComments.setLineWrap(true);
		txtPrivateNotes.setLineWrap(true);
		textPane.add(createTextPane("UpdatePurchaseOrderItemGeneralPane.Comments", txtComments));
		textPane.add(createTextPane("UpdatePurchaseOrderItemGeneralPane.PrivateNotes", txtPrivateNotes));
		add(fieldsPane, BorderLayout.NORTH);
		add(textPane, BorderLayout.CENTER);
	}

	/**
	 * Each pane is filled as label, field, label, field, so the order of calls is the order of the
	 * rows.
	 */
	private void addField(JPanel pane, String key, java.awt.Component field) {
		pane.add(new JLabel(PurchasingUtil.getString(key)));
		pane.add(field);
	}

	private JPanel createTextPane(String key, JTextArea area) {
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(new JLabel(PurchasingUtil.getString(key)), BorderLayout.NORTH);
		pane.add(new JScrollPane(area), BorderLayout.CENTER);
		return pane;
	}

	/**
	 * The lite edition keeps no revision on its purchase order lines.
	 */
	public void reInitLite2Panel() {
		lbRevision.setVisible(false);
		txtRevision.setVisible(false);
	}

	public void setVO(PurchaseOrderItemVO vo) {
		// The line and its key must not be null.
		txtItemNumber.setText(vo.getPk().getPurchaseOrderItemNumber());
		// The part reads as number, slash, type, e.g. P100 of type A shows "P100 / A".
		txtPart.setText(vo.getPartNumber() + " / " + vo.getPartType());
		txtRevision.setText(vo.getRevision());
		txtDescription.setText(vo.getDescription());
		txtShipDate.setSelectedDate(vo.getDateRequired());
		txtDays.setText(String.valueOf(vo.getDelayDays()));
		txtShipVia.setText(vo.getShipVia());
		txtQtyOrdered.setText(vo.getQuantityOrdered());
		txtUnit.setText(vo.getUnit());
		txtPricePerUnit.setText(vo.getCostPerUnit());
		// The discount is shown as formatted number text, and fillVO reads it back through the
		// field's getDiscount rather than as plain text.
		txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
		txtTaxRate.setText(vo.getTaxRate());
		txtStatus.setText(vo.getStatus());
		txtComments.setText(vo.getItemComments());
		txtPrivateNotes.setText(vo.getItemPrivateNotes());
	}

	/**
	 * The numbers must be numbers, and the quantity greater than zero.
	 */
	public boolean checkInput() {
		// Trimming first keeps spaces around a number from failing the checks below.
		ClientUtil.trimWindowTextFields(this);
		// Checks stop at the first field that fails, and the quantity is checked before the other
		// numbers.
		if (!ClientUtil.isDoubleDigit(label("UpdatePurchaseOrderItemGeneralPane.QtyOrdered"), txtQtyOrdered, this)) {
			return false;
		}
		// A quantity that passes the number check but is 0 or below, e.g. -2, is refused here and
		// the field gets the focus.
		if (txtQtyOrdered.getTextNumberZero().signum() <= 0) {
			bb.gui.CommonUI.showMessage(this, PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.QtyMustBeGreaterThanZero"));
			txtQtyOrdered.requestFocus();
			return false;
		}
		// Price, discount and tax may have fractions; the days must be a whole number.
		if (!ClientUtil.isDoubleDigit(label("UpdatePurchaseOrderItemGeneralPane.PriceUnit"), txtPricePerUnit, this)
				|| !ClientUtil.isDoubleDigit(label("UpdatePurchaseOrderItemGeneralPane.Discount"), txtDiscount, this)
				|| !ClientUtil.isDoubleDigit(label("UpdatePurchaseOrderItemGeneralPane.TaxRate"), txtTaxRate, this)
				|| !ClientUtil.isInteger(label("UpdatePurchaseOrderItemGeneralPane.Days"), txtDays, this)) {
			return false;
		}
		return true;
	}

	private String label(String key) {
		// Field names in messages use the form label without its trailing colon, e.g. "Qty
		// Ordered:" becomes "Qty Ordered".
		return StringUtil.removeLastColon(PurchasingUtil.getString(key));
	}

	/**
	 * Copies the fields into the line; checkInput must have passed.
	 */
	public void fillVO(PurchaseOrderItemVO vo) {
		vo.setRevision(txtRevision.getText());
		vo.setDescription(txtDescription.getText());
		vo.setDateRequired(txtShipDate.getSelectedDate());
		// The day count is stored as an int from the field's number.
		vo.setDelayDays(txtDays.getTextNumberZero().intValue());
		vo.setShipVia(txtShipVia.getText());
		// The number fields are read through getTextNumberZero, the same call checkInput uses for
		// the quantity.
		vo.setQuantityOrdered(txtQtyOrdered.getTextNumberZero());
		vo.setCostPerUnit(txtPricePerUnit.getTextNumberZero());
		vo.setDiscount(txtDiscount.getDiscount());
		vo.setTaxRate(txtTaxRate.getTextNumberZero());
		vo.setItemComments(txtComments.getText());
		vo.setItemPrivateNotes(txtPrivateNotes.getText());
	}
}
