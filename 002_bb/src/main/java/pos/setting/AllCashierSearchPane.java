/*
 * Home-page search entry that opens a CashierListUI, titled with the same localized all-cashiers
 * label as the pane, to page through the cashiers held on the server.
 */
package pos.setting;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

public class AllCashierSearchPane extends HomePageBaseSearchPane {
	public AllCashierSearchPane() {
		super(CompanySettingsUtil.getString("CompanySettingHomePage.AllCashiers"));
	}
	
	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		CashierListUI ui = new CashierListUI();
		ui.setTitle(CompanySettingsUtil.getString("CompanySettingHomePage.AllCashiers"));
		return ui;
	}
}
