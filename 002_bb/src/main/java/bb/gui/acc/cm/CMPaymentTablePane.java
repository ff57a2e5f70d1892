package bb.gui.acc.cm;

import bb.common.AccountsReceivableVO;

import javax.swing.JPanel;

/**
 * The payments of a credit memo; the variant lays them out.
 */
public abstract class CMPaymentTablePane extends JPanel {

	/**
	 * Shows the payments of the credit memo.
	 */
	public abstract void setVO(AccountsReceivableVO vo);
}
