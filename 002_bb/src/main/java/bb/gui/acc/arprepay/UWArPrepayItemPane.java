/*
 * A wizard step that shows the prepayment's items in an editable ArPrepayItemTable below an Add
 * button. The table is filled from the vo's item list, and addItem appends to that same list and
 * reinstalls it. beforeLeave, and beforeFinish through it, commits any open cell edit and then
 * sets the prepayment amount to the sum of the item amounts.
 */
package bb.gui.acc.arprepay;

import bb.common.ArPrepayItemPK;
import bb.common.ArPrepayItemVO;
import bb.common.ArPrepayVO;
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
 * The step of the receivable prepayment wizard that edits its items' prepay amounts and
 * comments; the prepayment's amount is the sum of its items'.
 */
public class UWArPrepayItemPane extends JPanel implements UpdateStep {

	private ArPrepayVO vo;

	private ArPrepayItemTable table = new ArPrepayItemTable(false);

	private BB2UIButton btnAdd = new BB2UIButton(AccountingUtil.getString("UWArPrepayItemPane.Add"));

	public UWArPrepayItemPane(ArPrepayVO vo) {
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
		if (vo != null) {
			table.installTableData(vo.getArPrepayItem());
		}
	}

	/**
	 * A new item of the prepayment's order, numbered after the last one, its amount then typed in
	 * its row.
	 */
	private void addItem() {
		// Any cell still being edited is committed first, so its typed value is in the list before
		// the table data is reinstalled.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		ArPrepayItemVO item = new ArPrepayItemVO();
		// The item number is the list size plus one, formatted by BB2Util to a fixed length of 3;
		// with two items already present, the new item gets number 3.
		item.setPk(new ArPrepayItemPK(vo.getArPrepayNumber(), BB2Util.formateIntegerToFixedLengthStirng(vo.getArPrepayItem().size() + 1, 3)));
		item.setSoNumber(vo.getSalesOrderNumber());
		vo.getArPrepayItem().add(item);
		table.installTableData(vo.getArPrepayItem());
	}

	public String getTitle() {
		return AccountingUtil.getString("UWArPrepayItemPane.Title");
	}

	public void afterActive() {
	}

	public boolean beforeLeave() {
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		if (vo != null && vo.getArPrepayItem() != null) {
			BigDecimal total = BigDecimal.ZERO;
			for (ArPrepayItemVO item : vo.getArPrepayItem()) {
				// Items with no amount yet count as zero, so a freshly added item does not stop
				// the total; for example, 100.00, null and 25.50 sum to 125.50.
				if (item.getArpiPrepay() != null) {
					total = total.add(item.getArpiPrepay());
				}
			}
			vo.setArPrepay(total);
		}
		return true;
	}

	public boolean beforeFinish() {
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
