package bb.gui.acc.cm;

import bb.common.AccountsReceivableVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.DefaultUIUpdateItemPane;

/**
 * The step of the credit memo wizard that edits its items; the variant lays the items out and
 * writes them back into the credit memo.
 */
public class UWCMItemPane extends DefaultUIUpdateItemPane {

	protected AccountsReceivableVO cm;

	public UWCMItemPane(AccountsReceivableVO vo) {
		this.cm = vo;
	}

	public String getTitle() {
		return AccountingUtil.getString("UWCMItemPane.Title");
	}

	public void afterActive() {
	}

	/**
	 * Nothing is written back here; beforeFinish calls this, so one override covers both.
	 */
	public boolean beforeLeave() {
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
