package bb.app.lite2.acc.dm;

import bb.app.lite2.acc.ap.APPrintSettingPane;
import bb.common.AccountsPayableVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.server.AccountingServerActionManager;

/**
 * Print options of a debit memo: those of a payable, with the debit memo looked up by its number.
 */
public class DMPrintSettingPane extends APPrintSettingPane {
	private static final long serialVersionUID = 1L;

	/**
	 * Takes the vo of the detail screen, so the settings start from the debit memo shown there.
	 */
	public DMPrintSettingPane(DMDetailUI parent) {
		super(parent.vo);
	}

	protected String getNumberLabelKey() {
		return "DMPrintSettingPane.DMNumber";
	}

	protected String getID() {
		return "DM";
	}

	/**
	 * Debit memos are looked up by their number through their own server call.
	 */
	protected AccountsPayableVO find(String number) throws ServerActionException {
		return AccountingServerActionManager.getInstance().findDMByPk(number);
	}

	public String getPrintDialogTitle() {
		return AccountingUtil.getString("DMPrintSettingPane.Title");
	}
}
