/*
 * Two month combo boxes give a range. After the user confirms, the server undoes the posting for
 * that range and a success message is shown. No result screen follows, so null is returned.
 */
package bb.gui.acc.gl;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import javax.swing.JComponent;

/**
 * Takes back the posting of the GL transactions of the months from one to another.
 */
public class GLHomePageCancelPostGLPane extends HomePageMultiRowSearchPane {

	public GLHomePageCancelPostGLPane() {
		super(new String[] { AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.Date") },
				new JComponent[] { new GLMonthComboBox(), new GLMonthComboBox() },
				AccountingUtil.getString("GLHomePageCancelPostGLPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		String from = (String) getValue(0);
		String to = (String) getValue(1);
		// The confirmation text is built from the two months; answering No returns before anything
		// reaches the server.
		if (!CommonUI.showYesNoConfirm(this, AccountingUtil.getString("GLHomePageCancelPostGLPane.Confirm", from, to))) {
			return null;
		}
		// This is the same server call that GLHomePagePostGLPane makes; the final false, where
		// that pane passes true, is the only difference between the two.
		AccountingServerActionManager.getInstance().postGeneralLedger(from, to, null, false);
		CommonUI.showSuccess(this);
		return null;
	}
}
