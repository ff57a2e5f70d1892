/*
 * A read-only table of the items of the prepayment passed to setVO; a null prepayment passes null
 * to the table.
 */
package bb.gui.acc.apprepay;

import bb.common.ApPrepayVO;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The items of the payable prepayment shown.
 */
public class ApPrepayTablePane extends JPanel {

	private ApPrepayItemTable table = new ApPrepayItemTable(true);

	public ApPrepayTablePane() {
		super(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public void setVO(ApPrepayVO vo) {
		table.installTableData(vo == null ? null : vo.getApPrepayItem());
	}

	public ApPrepayItemTable getTable() {
		return table;
	}
}
