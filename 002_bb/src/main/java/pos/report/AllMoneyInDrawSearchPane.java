/*
 * Home-page search entry whose result is a MoneyInDrawListUI, titled with the same localized text
 * as the pane and given no query values.
 */
package pos.report;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

public class AllMoneyInDrawSearchPane extends HomePageBaseSearchPane {
	public AllMoneyInDrawSearchPane() {
		super(CompanySettingsUtil.getString("AllMoneyInDrawSearchPane.AllMoneyInDraw"));
	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		MoneyInDrawListUI ui = new MoneyInDrawListUI();
		ui.setTitle(CompanySettingsUtil.getString("AllMoneyInDrawSearchPane.AllMoneyInDraw"));
		return ui;
	}

}
