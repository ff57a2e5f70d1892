/*
 * Lays out two labelled text fields in one right-aligned row and fills them from decimal amounts;
 * each setter formats its number through ClientUtil's two-digit formatting and replaces the
 * field's text, so the pane keeps no state besides what the fields show.
 */
package bb.gui.base;

import bb.gui.ClientUtil;
import bb.gui.swing.DisplayTextField;

import java.awt.FlowLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The totals under the payments of an invoice: the amount due and the amount paid.
 */
public class AccountingInfoTotalNumbersPane extends JPanel {

	private DisplayTextField txtTotalDue = new DisplayTextField();

	private DisplayTextField txtTotalPaid = new DisplayTextField();

	public AccountingInfoTotalNumbersPane() {
		super(new FlowLayout(FlowLayout.RIGHT));
		// Ten columns give both fields the same preferred width whatever text they hold.
		txtTotalDue.setColumns(10);
		txtTotalPaid.setColumns(10);
		add(new JLabel(GeneralUtil.getString("AccountingInfoTotalNumbersPane.TotalDue")));
		add(txtTotalDue);
		add(new JLabel(GeneralUtil.getString("AccountingInfoTotalNumbersPane.TotalPaid")));
		add(txtTotalPaid);
	}

	public void setTotalDue(BigDecimal due) {
		txtTotalDue.setText(ClientUtil.getNumberStringWithTwoDigits(due));
	}

	public void setTotalPaid(BigDecimal paid) {
		txtTotalPaid.setText(ClientUtil.getNumberStringWithTwoDigits(paid));
	}
}
