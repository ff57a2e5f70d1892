/*
 * A wizard step where the user adds items to a prepayment and edits their amounts and comments
 * directly on the items of the prepayment held. When the step is left or finished, the
 * prepayment's amount is set to the sum of its items' amounts. Adding an item stops any open edit,
 * appends a new item to the prepayment's own list and reloads the table from that list.
 */
package bb.gui.acc.apprepay;

import bb.common.ApPrepayItemPK;
import bb.common.ApPrepayItemVO;
import bb.common.ApPrepayVO;
import bb.common.BB2Util;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The step of the prepayment wizard that edits its items' prepay amounts and comments; the
 * prepayment's amount is the sum of its items'.
 */
public class UWApPrepayItemPane extends JPanel implements UpdateStep {

	/**
	 * The prepayment being edited; new items are appended to its own item list.
	 */
	private ApPrepayVO vo;

	private ApPrepayItemTable table = new ApPrepayItemTable(false);

	private BB2UIButton btnAdd = new BB2UIButton(AccountingUtil.getString("UWApPrepayItemPane.Add"));

	public UWApPrepayItemPane(ApPrepayVO vo) {
		super(new BorderLayout());
		this.vo = vo;
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(btnAdd);
		add(buttons, BorderLayout.NORTH);
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addItem();
			}
		});
		// With no prepayment the table stays empty.
		if (vo != null) {
			table.installTableData(vo.getApPrepayItem());
		}
	}

	/**
	 * A new item of the prepayment's order, numbered after the last one, its amount then typed in
	 * its row.
	 */
	private void addItem() {
		// Ends an open edit first so that the value being typed is kept before the table is
		// reloaded.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		ApPrepayItemVO item = new ApPrepayItemVO();
		// The new item number is the current item count plus one at a fixed length of three; with
		// two items the new one is numbered from 3.
		item.setPk(new ApPrepayItemPK(vo.getApPrepayNumber(), BB2Util.formateIntegerToFixedLengthStirng(vo.getApPrepayItem().size() + 1, 3)));
		// The new item takes the prepayment's purchase order number.
		item.setPoNumber(vo.getPurchaseOrderNumber());
		vo.getApPrepayItem().add(item);
		// Reloaded from the list so that the new row shows.
		table.installTableData(vo.getApPrepayItem());
	}

	public String getTitle() {
		return AccountingUtil.getString("UWApPrepayItemPane.Title");
	}

	public void afterActive() {
	}

	/**
	 * Ends an open edit, then adds up the items' amounts, a missing amount counting as zero:
	 * 100.00, none and 50.25 give 150.25. It always returns true, so the step is never held.
	 */
	public boolean beforeLeave() {
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		if (vo != null && vo.getApPrepayItem() != null) {
			BigDecimal total = BigDecimal.ZERO;
			for (ApPrepayItemVO item : vo.getApPrepayItem()) {
				if (item.getAppiPrepay() != null) {
					total = total.add(item.getAppiPrepay());
				}
			}
			vo.setApPrepay(total);
		}
		return true;
	}

	public boolean beforeFinish() {
		// Finishing sets the same total as leaving.
		return beforeLeave();
	}

	public void doHelp() {
	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}
}
