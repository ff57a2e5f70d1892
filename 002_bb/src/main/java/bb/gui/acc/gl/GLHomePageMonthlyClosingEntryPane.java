/*
 * A single combo box picks a month. After the user confirms, the server makes that month's closing
 * entries and a success message is shown. Null is returned because there is no result screen.
 */
package bb.gui.acc.gl;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

/**
 * Makes the closing entries of an accounting period (month).
 */
public class GLHomePageMonthlyClosingEntryPane extends HomePageSingleRowSearchPane {

	public GLHomePageMonthlyClosingEntryPane() {
		super(AccountingUtil.getString("GLHomePageMonthlyClosingEntryPane.Month"), new GLMonthComboBox(),
				AccountingUtil.getString("GLHomePageMonthlyClosingEntryPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		String month = (String) getValue();
		// Answering No returns before the server call.
		if (!CommonUI.showYesNoConfirm(this, AccountingUtil.getString("GLHomePageMonthlyClosingEntryPane.Confirm", month))) {
			return null;
		}
		// If this call throws ServerActionException, the exception propagates and the success
		// message is skipped.
		AccountingServerActionManager.getInstance().closingEntryMonthly(month);
		CommonUI.showSuccess(this);
		return null;
	}
}
