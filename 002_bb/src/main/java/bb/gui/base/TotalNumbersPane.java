/*
 * Shows an order's totals as label and field pairs in a grid and keeps the grand total equal to
 * sub total plus tax plus freight. The setters format numbers while the adjusting flag is set, so
 * only user typing in an editable sub total or tax field raises the reCal flags that callers read
 * back. Losing focus in freight, or in an editable sub total or tax field, validates the editable
 * fields and recomputes the grand total; setDynamicData does the same after new item totals
 * arrive. Discount and margins are shown only and take no part in the sum.
 */
package bb.gui.base;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.ItemTotalObject;

import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The totals of an order or invoice: sub total, discount, tax, freight and grand total, and the
 * margins when asked for. The freight (and, where the order allows, the sub total and tax) may be
 * edited; the grand total follows. orientation: 0 lays the totals out in one row, any other value
 * in one column.
 */
public class TotalNumbersPane extends JPanel {

	private JTextField txtSubTotal = new DisplayTextField();

	private JTextField txtDiscount = new DisplayTextField();

	private JTextField txtTax = new DisplayTextField();

	private JTextField txtFreight = new JTextField();

	private DisplayTextField txtGrantTotal = new DisplayTextField();

	private JTextField txtMarginByAvgCost = new DisplayTextField();

	private JTextField txtMarginByStdCost = new DisplayTextField();

	private boolean reCalSubTotal = false;

	private boolean reCalTax = false;

	private boolean adjusting = false;

	public TotalNumbersPane(int orientation) {
		this(false, false, orientation);
	}

	public TotalNumbersPane(boolean freightEditable, boolean showMargin, int orientation) {
		this(freightEditable, false, false, showMargin, false, orientation);
	}

	public TotalNumbersPane(boolean freightEditable, boolean showMargin, boolean showDiscount, int orientation) {
		this(freightEditable, false, false, showMargin, showDiscount, orientation);
	}

	public TotalNumbersPane(boolean freightEditable, boolean subTotalEditable, boolean taxEditable, boolean showMargin,
			int orientation) {
		this(freightEditable, subTotalEditable, taxEditable, showMargin, false, orientation);
	}

	private TotalNumbersPane(boolean freightEditable, boolean subTotalEditable, boolean taxEditable, boolean showMargin,
			boolean showDiscount, int orientation) {
		// Four pairs always show, plus one for discount and two for margins; with both, seven
		// pairs give a 1 × 14 grid in a row or a 7 × 2 grid in a column.
		int count = 4 + (showDiscount ? 1 : 0) + (showMargin ? 2 : 0);
		setLayout(orientation == 0 ? new GridLayout(1, count * 2, 5, 2) : new GridLayout(count, 2, 5, 2));
		addField(GeneralUtil.getString("TotalNumbersPane.SubTotal"), txtSubTotal);
		if (showDiscount) {
			addField(GeneralUtil.getString("TotalNumbersPane.Discount"), txtDiscount);
		}
		addField(GeneralUtil.getString("TotalNumbersPane.Tax"), txtTax);
		addField(GeneralUtil.getString("TotalNumbersPane.Freight"), txtFreight);
		addField(GeneralUtil.getString("TotalNumbersPane.GrandTotal"), txtGrantTotal);
		if (showMargin) {
			addField(GeneralUtil.getString("TotalNumbersPane.MarginByAvgCost"), txtMarginByAvgCost);
			addField(GeneralUtil.getString("TotalNumbersPane.MarginByStdCost"), txtMarginByStdCost);
		}
		txtFreight.setHorizontalAlignment(SwingConstants.RIGHT);
		// Freight is a plain JTextField, so whether it can be edited rests only on
		// freightEditable.
		txtFreight.setEditable(freightEditable);
		if (subTotalEditable) {
			setSubTotalEditable();
		}
		if (taxEditable) {
			setTaxEditable();
		}
		// Recomputes the grand total when focus leaves freight, so typed freight shows in the
		// total at once.
		txtFreight.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				reCalculateFreight();
			}
		});
		ClientUtil.setupWindow(this);
	}

	private void addField(String label, JTextField field) {
		JLabel lb = new JLabel(label, SwingConstants.RIGHT);
		add(lb);
		add(field);
	}

	/**
	 * Numeric text goes through ClientUtil's two-digit number formatting; other text passes
	 * through unchanged, and null becomes empty.
	 */
	private static String format(String number) {
		if (number == null) {
			return "";
		}
		return ClientUtil.isDoubleDigit(number, true) ? ClientUtil.getNumberStringWithTwoDigits(ClientUtil.getStringBigDeciaml(number))
				: number;
	}

	/**
	 * Lets the user correct the sub total; a change marks it as to be recalculated on the server.
	 */
	public void setSubTotalEditable() {
		makeEditable(txtSubTotal, true);
	}

	public void setTaxEditable() {
		makeEditable(txtTax, false);
	}

	/**
	 * Makes a display field editable and focusable. The listener flags only the total this field
	 * was made for, and losing focus recomputes the grand total, as freight does.
	 */
	private void makeEditable(final JTextField field, final boolean subTotal) {
		field.setEditable(true);
		field.setFocusable(true);
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changed();
			}

			public void removeUpdate(DocumentEvent e) {
				changed();
			}

			public void changedUpdate(DocumentEvent e) {
				changed();
			}

			private void changed() {
				// Writes made through setText arrive while adjusting is true and are ignored, so
				// only user edits set a reCal flag.
				if (adjusting) {
					return;
				}
				if (subTotal) {
					reCalSubTotal = true;
				} else {
					reCalTax = true;
				}
			}
		});
		field.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				reCalculateFreight();
			}
		});
	}

	private void setText(JTextField field, String text) {
		// adjusting brackets the write so that the document listeners can tell a programmatic
		// update from typing.
		adjusting = true;
		field.setText(format(text));
		adjusting = false;
	}

	public void setSubTotal(String subTotal) {
		setText(txtSubTotal, subTotal);
	}

	public void setDiscount(String discount) {
		setText(txtDiscount, discount);
	}

	public void setTax(String tax) {
		setText(txtTax, tax);
	}

	public void setFreight(String freight) {
		setText(txtFreight, freight);
	}

	public void setGrantTotal(String grantTotal) {
		setText(txtGrantTotal, grantTotal);
	}

	public void setMarginByAvgCost(BigDecimal margin, BigDecimal marginPercent) {
		// Margins skip format and the adjusting flag and are shown as MarginAndMarginPercent text.
		txtMarginByAvgCost.setText(new MarginAndMarginPercent(margin, marginPercent).toString());
	}

	public void setMarginByStdCost(BigDecimal margin, BigDecimal marginPercent) {
		txtMarginByStdCost.setText(new MarginAndMarginPercent(margin, marginPercent).toString());
	}

	private static BigDecimal getValue(JTextField field) {
		// Blank or non-numeric text counts as zero, so an empty freight adds nothing to the grand
		// total.
		String text = field.getText().trim();
		return ClientUtil.isDoubleDigit(text, true) ? ClientUtil.getStringBigDeciaml(text) : BigDecimal.ZERO;
	}

	/**
	 * Shows the totals of the items as they change; the freight typed in stays.
	 */
	public void setDynamicData(ItemTotalObject total) {
		// These setters run under adjusting, so new item totals never raise the reCal flags;
		// freight is left alone, so the typed freight stays.
		setSubTotal(total.getSubTotal().toString());
		setTax(total.getTaxTotal().toString());
		reCalculateFreight();
	}

	public BigDecimal getSubTotal() {
		return getValue(txtSubTotal);
	}

	public BigDecimal getTax() {
		return getValue(txtTax);
	}

	public BigDecimal getFreight() {
		return getValue(txtFreight);
	}

	public boolean getReCalSubTotal() {
		return reCalSubTotal;
	}

	public boolean getReCalTax() {
		return reCalTax;
	}

	/**
	 * The grand total again from sub total, tax and freight, after one of them changed.
	 */
	public void reCalculateFreight() {
		// Invalid input stops here and leaves the previous grand total shown.
		if (!checkInput()) {
			return;
		}
		// For example, sub total 100.00, tax 8.25 and freight 5 give 113.25, which setGrantTotal
		// then formats.
		setGrantTotal(getSubTotal().add(getTax()).add(getFreight()).toString());
	}

	/**
	 * True when the editable totals are numbers; otherwise the user is told and the field focused.
	 */
	public boolean checkInput() {
		JTextField[] fields = new JTextField[] { txtSubTotal, txtTax, txtFreight };
		for (int i = 0; i < fields.length; i++) {
			String text = fields[i].getText().trim();
			// Only editable fields are checked; read-only fields filled by the setters are
			// skipped. The check runs in order sub total, tax, freight, and the first bad field
			// gets the message and the focus.
			if (fields[i].isEditable() && !ClientUtil.isDoubleDigit(text, true)) {
				CommonUI.showMessage(this, GeneralUtil.getString("ClientUtil.InvalidEntry") + " " + text);
				fields[i].requestFocus();
				return false;
			}
		}
		return true;
	}

	public JTextField getTxtSubTotal() {
		return txtSubTotal;
	}

	public JTextField getTxtTax() {
		return txtTax;
	}

	public JTextField getTxtFreight() {
		return txtFreight;
	}

	public DisplayTextField getTxtGrantTotal() {
		return txtGrantTotal;
	}
}
