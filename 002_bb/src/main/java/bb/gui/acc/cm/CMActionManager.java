package bb.gui.acc.cm;

import bb.common.AccountsReceivableInfoVO;
import bb.common.AccountsReceivableVO;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.acc.AccountingUtil;

import java.awt.Component;

/**
 * The action manager of the lists of credit memos: a row opens its credit memo, a new one is
 * added from an invoice. The credit memos themselves are opened as the lite variant does.
 */
public class CMActionManager extends DefaultActionManager {

	public CMActionManager(CMListUI listUI) {
		super(listUI);
	}

	protected boolean hasDetailUI() {
		return true;
	}

	protected boolean isAddable() {
		return true;
	}

	protected ClientUI getAddUI() {
		// The add dialog uses the lite variant's pane.
		return AddUI.createAddDialog(new bb.app.lite2.acc.cm.AddCMPane(), AccountingUtil.getString("CMActionManager.2AddCreditMemo"));
	}

	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		// A row is either an info row or a full record; both give the invoice number. Any other
		// type fails the cast.
		showCMDetail(getListUI(), vo instanceof AccountsReceivableInfoVO ? ((AccountsReceivableInfoVO) vo).getInvoiceNumber()
				: ((AccountsReceivableVO) vo).getInvoiceNumber());
		// The credit memo is opened by showCMDetail, so no UI is returned.
		return null;
	}

	/**
	 * Opens the credit memo in a new tab.
	 */
	public static void showCMDetail(Component parent, String cmNumber) {
		bb.app.lite2.acc.cm.CMActionManager.showCMDetail(parent, cmNumber);
	}
}
