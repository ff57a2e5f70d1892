/*
 * Opens the setup screen as a new tab of the main window when this home-page search runs, doing
 * the work on a detail thread instead of handing back a result UI.
 */
package bb.app.lite2.company;

import bb.gui.AbstractMainUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

public class AccountParameterSetupSearchPane extends HomePageBaseSearchPane {

	public AccountParameterSetupSearchPane() {
		super(CompanySettingsUtil.getString("AccountParameterSetupSearchPane.Super"));
	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		new AbstractDetailThread(this) {

			@Override
			public void actionPerformed(Object vo) throws Exception {
				Lite2SetupUI ui = new Lite2SetupUI();
				AbstractMainUI.getInstance().showTab(ui);
			}

			@Override
			public Object queryFromServer() throws ServerActionException {
				return null;
			}

		}.execute();
		// Null is returned because the tab has already been opened by the thread started above.
		return null;
	}

}
