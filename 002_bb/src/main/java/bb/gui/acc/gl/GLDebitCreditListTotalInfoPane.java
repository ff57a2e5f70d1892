/*
 * Shows the debit and credit totals of a list in a right-aligned row that the list places at its
 * south edge. setData formats each amount with two decimals, and data that is not a Map clears
 * both fields.
 */
package bb.gui.acc.gl;

import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.DisplayTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The totals of the debits and credits of a list of ledger lines, from the map the server gives
 * ("DEBIT" and "CREDIT").
 */
public class GLDebitCreditListTotalInfoPane extends JPanel implements ListUIInfoPane {

	/**
	 * Read-only field, twelve columns wide, for the formatted value stored under "DEBIT".
	 */
	private DisplayTextField txtDebit = new DisplayTextField(12);

	private DisplayTextField txtCredit = new DisplayTextField(12);

	public GLDebitCreditListTotalInfoPane(AbstractListUI listUI) {
		// Right-aligned flow with gaps of 5 pixels across and 2 down; the order of the add calls
		// below fixes the order in which labels and fields appear.
		super(new FlowLayout(FlowLayout.RIGHT, 5, 2));
		add(new JLabel(AccountingUtil.getString("GLDebitCreditListTotalInfoPane.Total")));
		add(new JLabel(AccountingUtil.getString("GLDebitCreditListTotalInfoPane.Debit")));
		add(txtDebit);
		add(new JLabel(AccountingUtil.getString("GLDebitCreditListTotalInfoPane.Credit")));
		add(txtCredit);
	}

	public String getLayoutLocation() {
		return BorderLayout.SOUTH;
	}

	public void setData(Object data) {
		// Null or any non-Map data counts as no totals, so both fields are blanked instead of
		// failing on the cast.
		Map totals = data instanceof Map ? (Map) data : null;
		// The value is cast to BigDecimal, so a value of another type under the key throws
		// ClassCastException; a missing key hands null to the formatter.
		txtDebit.setText(totals == null ? "" : ClientUtil.getNumberStringWithTwoDigitsWithEmpty((BigDecimal) totals.get("DEBIT")));
		txtCredit.setText(totals == null ? "" : ClientUtil.getNumberStringWithTwoDigitsWithEmpty((BigDecimal) totals.get("CREDIT")));
	}
}
