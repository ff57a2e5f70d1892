package bb.gui.acc.apprepay;

import bb.common.ApPrepayItemVO;
import bb.common.ApPrepayVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The step of the prepayment wizard that edits its items' prepay amounts and comments; the
 * prepayment's amount is the sum of its items'.
 */
public class UWApPrepayItemPane extends JPanel implements UpdateStep {

	private ApPrepayVO vo;

	private ApPrepayItemTable table = new ApPrepayItemTable(false);

	public UWApPrepayItemPane(ApPrepayVO vo) {
		super(new BorderLayout());
		this.vo = vo;
		add(new JScrollPane(table), BorderLayout.CENTER);
		if (vo != null) {
			table.installTableData(vo.getApPrepayItem());
		}
	}

	public String getTitle() {
		return AccountingUtil.getString("UWApPrepayItemPane.Title");
	}

	public void afterActive() {
	}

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
