/*
 * Home-page search entry whose result is a TemplateListUI, titled with the same localized text as
 * the pane and given no query values.
 */
package pos.report;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

public class AllPosPrintTemplateHomePage extends HomePageBaseSearchPane {

	public AllPosPrintTemplateHomePage() {
		super(CompanySettingsUtil.getString("AddPosPrintTemplateHomePage.AllPosPrintTemplate"));
	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		TemplateListUI ui = new TemplateListUI();
		ui.setTitle(CompanySettingsUtil.getString("AddPosPrintTemplateHomePage.AllPosPrintTemplate"));
		return ui;
	}

}
