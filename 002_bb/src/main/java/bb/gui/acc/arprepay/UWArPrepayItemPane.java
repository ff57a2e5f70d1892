package bb.gui.acc.arprepay;

import bb.common.ArPrepayItemVO;
import bb.common.ArPrepayVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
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

	public UWArPrepayItemPane(ArPrepayVO vo) {
		super(new BorderLayout());
		this.vo = vo;
		add(new JScrollPane(table), BorderLayout.CENTER);
		if (vo != null) {
			table.installTableData(vo.getArPrepayItem());
		}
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
