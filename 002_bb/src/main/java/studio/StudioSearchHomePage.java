/*
 * A home page titled "Studio" has one tab with two groups. The first group holds the add, lookup
 * and search-by custom-search panes, and the second holds a data filter pane under a localized
 * caption.
 */
package studio;

import bb.gui.base.BaseHomePage;
import bb.gui.base.GeneralUtil;
import bb.gui.company.DataFilterHomePage;
import bb.gui.company.customsearch.CompanySettingHomePageAddCustomSearchPane;
import bb.gui.company.customsearch.CompanySettingHomePageLookupCustomSearchPane;
import bb.gui.company.customsearch.CompanySettingHomePageSearchByCustomSearchPane;
import bb.gui.swing.homepage.HomePageGroupPane;

public class StudioSearchHomePage extends BaseHomePage {

    public StudioSearchHomePage() {
        super(1, 2);
        // Tab 0 and its group panes 0 and 1 must exist for these calls to succeed.
        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(new CompanySettingHomePageAddCustomSearchPane());
        group.addSearchPane(new CompanySettingHomePageLookupCustomSearchPane());
        group.addSearchPane(new CompanySettingHomePageSearchByCustomSearchPane());
        group = getTabPane(0).getGroupPane(1);
        // The caption text comes from the "General.DataFilter" resource key.
        group.addSearchPane(new DataFilterHomePage(), GeneralUtil.getString("General.DataFilter"));
        setTitle("Studio");
    }
}
