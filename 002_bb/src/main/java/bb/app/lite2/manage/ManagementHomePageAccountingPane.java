/*
 * A home-page search pane whose getSearchResultUI does not build a UI itself: it creates and
 * executes an AbstractDetailThread and then returns. The thread's queryFromServer calls
 * closeGeneralLedger and then fetches the account info center result from the management server.
 * Its actionPerformed takes a result object, does nothing on null, and otherwise loads it into a
 * new AccountingInfoCenterUI and opens that as a tab in the main window.
 */
package bb.app.lite2.manage;

import bb.common.AccountInfoCenterResult;
import bb.gui.AbstractMainUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.manage.ManagementUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.ManageServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

public class ManagementHomePageAccountingPane extends HomePageBaseSearchPane {

	public ManagementHomePageAccountingPane() {
		super(ManagementUtil.getString("ManagementHomePageAccountingPane.AccountinginfoBox"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		new AbstractDetailThread(ManagementHomePageAccountingPane.this) {

			public void actionPerformed(Object vo) throws Exception {
				if (vo == null) {
					return;
				}
				AccountingInfoCenterUI ui = new AccountingInfoCenterUI();
				ui.setVO((AccountInfoCenterResult) vo);
				AbstractMainUI.getInstance().showTab(ui);
			}

			public Object queryFromServer() throws ServerActionException {
				// 关闭一下总账
				AccountingServerActionManager.getInstance().closeGeneralLedger();
				return ManageServerActionManager.getInstance().getAccountInfoCenterResult();
			}

		}.execute();
		// Always returns null, because the accounting UI is opened as a tab by the thread's
		// actionPerformed and not handed back to the caller.
		return null;
	}

}
