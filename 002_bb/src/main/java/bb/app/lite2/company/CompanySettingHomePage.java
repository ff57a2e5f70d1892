/*
 * Builds the company control-panel home page out of labelled search panes: two groups of general
 * settings on the first tab, then a data-import tab and an accounting-initialization tab added in
 * that order. The import panes come from generateImportDataPanel, whose entity list depends on
 * CompanySettingsUtil.isSeparateCVAddress. They are spread over the two groups of the import tab.
 * The nested panes show in turn the stored company settings, the license screen and a paged unit
 * list filtered by typed text.
 */
package bb.app.lite2.company;

import bb.common.CompanyVO;
import bb.gui.AbstractMainUI;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BaseHomePage;
import bb.gui.base.ClientUI;
import bb.gui.company.AccountBalanceSetupSearchPane;
import bb.gui.company.AccountChartSetupSearchPane;
import bb.gui.company.AllBuyerCodeLikeSearchPane;
import bb.gui.company.AllTermSearchPane;
import bb.gui.company.CompanyHomeMailSetting;
import bb.gui.company.CompanySettingHomePageImportDataPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.PartToolUOMListUI;
import bb.gui.company.license.LicenseUI;
import bb.gui.company.printlogo.AllPrintLogoSearchPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.swing.homepage.HomePageTabPane;

import java.util.Collection;

public class CompanySettingHomePage extends BaseHomePage {

	public CompanySettingHomePage() {
		super(2);

		// Fills the first group of the first tab, which the base class created. The code switches
		// to group 1 further down.
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);

		group.addSearchPane(null, CompanySettingsUtil.getString("CompanySettingHomePage.CompanySettings"));

		group.addSearchPane(new CompanySettingSearchPane());

		group.addSearchPane(null, CompanySettingsUtil.getString("CompanySettingHomePage.WeightUnits"));

		group.addSearchPane(new bb.gui.company.CompanySettingHomePage.AllWeightUnitSearchPane());

		group.addSearchPane(new bb.gui.company.CompanySettingHomePage.CompanyUISecurityPaneSearchPane(), CompanySettingsUtil.getString("CompanyUI.SecurityPolicy"));

		group.addSearchPane(new AllPartAndToolUOMSearchPane(), CompanySettingsUtil.getString("CompanySettingHomePage.AllPartUOMs"));

		group.addSearchPane(new bb.gui.company.CompanySettingHomePage.AllPartTypeSearchPane(), CompanySettingsUtil.getString("CompanySettingHomePage.AllPartTypes"));

		group = getTabPane(0).getGroupPane(1);

		group.addSearchPane(new AllBuyerCodeLikeSearchPane(), CompanySettingsUtil.getString("CompanySettingHomePage.2SearchBuyerCodesLike"));

		group.addSearchPane(new AllPrintLogoSearchPane(), CompanySettingsUtil.getString("CompanySettingHomePage.AllPrintLogos"));

		group.addSearchPane(new CompanyHomeMailSetting(), CompanySettingsUtil.getString("CompanySettingHomePage.MailSettings"));

		group.addSearchPane(new bb.gui.company.CompanySettingHomePage.AllTaskSearchPane(), CompanySettingsUtil.getString("CompanySettingHomePage.Tasks"));

		group.addSearchPane(new LicenseSearchPane());

		// The loop below fills both group 0 and group 1 of this tab.
		HomePageTabPane importDataTab = new HomePageTabPane(1, 2);
		group = importDataTab.getGroupPane(0);

		CompanySettingHomePageImportDataPane[] ps = generateImportDataPanel();

		// the import panes are split over the two columns of the tab
		int i = 0;
		for (CompanySettingHomePageImportDataPane p : ps) {
			// The split point depends only on the array length. Panes before it go to group 0 and
			// the rest to group 1. With 7 panes it is 7/2-1 = 2, so 2 panes go left and 5 go
			// right. With 5 panes it is 1, so 1 goes left and 4 go right. An even count such as 6
			// gives 3 on each side.
			int splitIndex = ps.length % 2 == 0 ? ps.length / 2 : ps.length / 2 - 1;

			if (i >= splitIndex)
				group = importDataTab.getGroupPane(1);
			group.addSearchPane(p);
			++i;
		}
		addTabPane(importDataTab, CompanySettingsUtil.getString("CompanySettingHomePage.ImportData"));

		HomePageTabPane accountingTab = new HomePageTabPane(1, 1);
		group = accountingTab.getGroupPane(0);

		group.addSearchPane(new bb.gui.company.CompanySettingHomePage.AllCurrencySearchPane(), CompanySettingsUtil.getString("CompanySettingHomePage.AllCurrency"));

		group.addSearchPane(null, CompanySettingsUtil.getString("CompanySettingHomePage.Terms"));

		group.addSearchPane(new AllTermSearchPane());

		group.addSearchPane(null, CompanySettingsUtil.getString("CompanySettingHomePage.CompanyAccountingSettingsInitialization"));

		group.addSearchPane(new AccountChartSetupSearchPane());
		group.addSearchPane(new AccountParameterSetupSearchPane());
		group.addSearchPane(new AccountBalanceSetupSearchPane());

		addTabPane(accountingTab, CompanySettingsUtil.getString("CompanySettingHomePage.Accounting"));

		setTitle(CompanySettingsUtil.getString("CompanySettingHomePage.ControlPanel"));
	}

	public static CompanySettingHomePageImportDataPane[] generateImportDataPanel() {
		// In separate mode the single "CVAddress" entry is replaced by three suffixed entries,
		// "@C", "@V" and "@D", which gives 7 panes instead of 5. The order of the names fixes the
		// order of the panes and so how they split into columns.
		if (CompanySettingsUtil.isSeparateCVAddress(null)) {
			String[] importDataEntites = new String[] { "Part", "BOM", "Inventory", "CVAddress@C", "CVAddress@V", "CVAddress@D", "Employee" };
			// This array has one slot per entity name, and every slot is set by the loop.
			CompanySettingHomePageImportDataPane[] ps = new CompanySettingHomePageImportDataPane[importDataEntites.length];
			for (int i = 0; i < importDataEntites.length; ++i)
				ps[i] = new CompanySettingHomePageImportDataPane(importDataEntites[i]);
			return ps;

		} else {
			String[] importDataEntites = new String[] { "Part", "BOM", "Inventory", "CVAddress", "Employee" };
			CompanySettingHomePageImportDataPane[] ps = new CompanySettingHomePageImportDataPane[importDataEntites.length];
			for (int i = 0; i < importDataEntites.length; ++i)
				ps[i] = new CompanySettingHomePageImportDataPane(importDataEntites[i]);
			return ps;

		}
	}

	/**
	 * Loads the company settings from the server each time the search runs. If the server returns
	 * none, a message is shown and no UI opens. Otherwise a CompanyUI is returned with the
	 * settings set on it.
	 */
	public static class CompanySettingSearchPane extends HomePageBaseSearchPane {

		public CompanySettingSearchPane() {
			super((CompanySettingsUtil.getString("CompanySettingHomePage.Super1")));
		}

		@Override
		public ClientUI getSearchResultUI() throws ServerActionException {
			CompanyVO cvo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			if (cvo == null) {
				CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanySettingHomePage.NotExist"));
				return null;
			} else {
				CompanyUI ui = new CompanyUI();
				ui.setVO(cvo);
				return ui;
			}
		}
	}

	/**
	 * Opens the license screen on the main window instance without querying the server first.
	 */
	public static class LicenseSearchPane extends HomePageBaseSearchPane {

		public LicenseSearchPane() {
			super((CompanySettingsUtil.getString("CompanySettingHomePage.License")));
		}

		@Override
		public ClientUI getSearchResultUI() throws ServerActionException {
			return new LicenseUI(AbstractMainUI.getInstance());
		}
	}

	/**
	 * Lists the units used for parts and tools that match the typed text. Fetching is done page by
	 * page through the returned list UI.
	 */
	public static class AllPartAndToolUOMSearchPane extends HomePageSingleTextFieldSearchPane {

		public AllPartAndToolUOMSearchPane() {
			super((CompanySettingsUtil.getString("CompanySettingHomePage.AllPartUOMs")), true);
		}

		@Override
		public ClientUI getSearchResultUI() throws ServerActionException {
			// The text is read once and held in a final local. Later page and count queries
			// therefore use the filter in force when the search ran, even if the field is edited
			// afterwards.
			final String input = getTextField().getText();
			PartToolUOMListUI ui = new PartToolUOMListUI() {
				@Override
				public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
					// firstIndex and maxLength pick one page of matches. getTotalCount uses the
					// same filter, so the total and the pages agree.
					return EngServerActionManager.getInstance().findUnit(input, firstIndex, maxLength);
				}

				@Override
				public int getTotalCount() throws ServerActionException {
					return EngServerActionManager.getInstance().getUnitsCount(input);
				}
			};
			ui.setTitle(CompanySettingsUtil.getString("CompanySettingHomePage.AllPartUOMs"));
			ui.setHeaderTitle(CompanySettingsUtil.getString("CompanySettingHomePage.AllPartUOMs"));
			return ui;
		}

	}

}
