/*
 * Builds the part master home page by filling tab panes with search panes and adding tabs in a
 * fixed order: the base tab, Reports, Information Center, Audit, Engineering Sharing, then two
 * optional tabs. Calls that pass null with a label add a title row rather than a search pane.
 * Company settings decide whether the batch engineering-group pane and the multi-company tab
 * appear and how many groups that tab has. An engineering setting decides whether the part-number
 * category tab appears. All work happens once, in the constructor.
 */
package bb.gui.eng.part;

import bb.app.lite2.eng.part.PartHomePageAddPartPane;
import bb.app.lite2.eng.part.PartHomePageSearchDeletedPartPane;
import bb.app.lite2.eng.part.PartHomePageSearchPane;
import bb.app.lite2.eng.part.PartHomePageWhereUsedPane;
import bb.gui.base.BaseHomePage;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringHomePageManagementPane;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.multicom.organization.PartOrganizationHomePageAddUserPane;
import bb.gui.eng.multicom.organization.PartOrganizationHomePageTreeSearchPane;
import bb.gui.eng.multicom.organization.PartOrganizationHomePageUserSearchPane;
import bb.gui.eng.multicom.securitylevel.PartSecurityHomePageSearchPane;
import bb.gui.eng.part.catagory.PartCatagoryHomePageSearchPane;
import bb.gui.eng.part.engsharing.EngSharingHomePageAddPane;
import bb.gui.eng.part.engsharing.EngSharingHomeSearchPane;
import bb.gui.eng.part.engsharing.EngineeringSharingImportLogHomePageSearchByDatePane;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

public class PartHomePage extends BaseHomePage {

	/**
	 * Each HomePageTabPane is built with as many groups as are then filled: (1, 2) feeds groups 0
	 * and 1, and (1, 1) only group 0.
	 */
	public PartHomePage() {
		super(2); // 2 Tab

		// First Tab
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		// Panes within a group appear in the order they are added, so each title row must come
		// just before the pane it heads.
		group.addSearchPane(new PartHomePageAddPartPane());
		group.addSearchPane(null, EngineeringUtil
				.getString("PartHomePage.Part_Master")); // Empty Search Pane as
		// Title
		group.addSearchPane(new PartHomePageLookupPane());
		group.addSearchPane(null, EngineeringUtil
				.getString("PartHomePage.Where_Used")); // Empty Search Pane as
		// Title
		group.addSearchPane(new PartHomePageWhereUsedPane());
		group.addSearchPane(null, EngineeringUtil
				.getString("PartHomePage.SearchPart")); // Empty Search Pane as
		// Title
		group.addSearchPane(new PartHomePageByTwoPartsAndDesSearchPane());
		group.addSearchPane(null, EngineeringUtil
				.getString("PartHomePage.ChangePartType")); // Empty Search Pane
		// as Title
		group.addSearchPane(new PartHomePageChangePartType());

		// The single group variable is reassigned for each group; every addSearchPane call goes to
		// the group most recently assigned.
		group = getTabPane(0).getGroupPane(1);
		group.addSearchPane(null, EngineeringUtil
				.getString("PartHomePage.Search_Part_Master")); // Empty Search
		// Pane as
		// Title
		// Add Search Part Panes
		group.addSearchPane(new PartHomePageSearchPane());
		// Alternative part searches by description, part number and manufacturer fields, all under
		// the one title row added above.
		group.addSearchPane(new PartHomePageByDescStartWithPane());
		group.addSearchPane(new PartHomePageByPartNumberContainPane());
		group.addSearchPane(new PartHomePageByDescContainPane());
		group.addSearchPane(new PartHomePageByDescGoogleStylePane());
		group.addSearchPane(new PartHomePageByMfrPartStartWithPane());
		group.addSearchPane(new PartHomePageByMfrPartContainPane());
		group.addSearchPane(new PartHomePageByMfrIDStartWithPane());

		// Second Tab has two groups
		HomePageTabPane secondTabPane = new HomePageTabPane(1, 2);
		// Group 0 of the Reports tab holds part lists and batch operations; group 1 holds cost and
		// drawing reports.
		group = secondTabPane.getGroupPane(0);
		group
				.addSearchPane(new PartHomePageOnHoldPane(), EngineeringUtil
						.getString("PartHomePage.On_Hold"));
		group.addSearchPane(new PartHomePageWithBOMPane(), EngineeringUtil
				.getString("PartHomePage.With_BOM"));
		group
				.addSearchPane(new PartHomePageWithWIPane(), EngineeringUtil
						.getString("PartHomePage.With_Work_Instruction"));
		// add the deleted part search pane to reopen a deleted part.
		group.addSearchPane(new PartHomePageSearchDeletedPartPane());
		group.addSearchPane(new PartHomePageBatchUpdateListPricePane());
		// Same setting as the multi-company tab below, so the batch engineering-group pane and
		// that tab appear together or not at all.
		if (CompanySettingsUtil.isShowOrgAndLevelForPart(this)) {
			group.addSearchPane(new PartHomePageBatchUpdateEngGroupPane());
		}
		group.addSearchPane(new PartHomePageSearchBomItemPane());

		// Switches to the second group of the Reports tab before adding the cost and drawing
		// panes.
		group = secondTabPane.getGroupPane(1);
		// ListPriceLog
		group.addSearchPane(new ListPriceLogSearchPane());
		group.addSearchPane(new PartsCostHomepagePane());
		// Parts without drawing
		group.addSearchPane(new PartHomePageDwgWorkSheetPane());

		// The Reports tab is only added after both of its groups are filled.
		addTabPane(secondTabPane, EngineeringUtil.getString("PartHomePage.Reports"));


		// Information Center tab
		addInfoCenterTab(this, new EngineeringHomePageManagementPane());

		// add audit tab
		HomePageTabPane auditTab = new HomePageTabPane(1, 1);
		// Single-group tab of audit panes for BOM, drawing, work instruction and drawing records.
		group = auditTab.getGroupPane(0);
        group.addSearchPane(new PartHomePageAuditBomPane());
		group.addSearchPane(new PartHomePageAuditDwgPane());
		group.addSearchPane(new PartHomePageAuditWiPane());
		group.addSearchPane(new PartHomePageAuditDrawingPane());
		addTabPane(auditTab, CompanySettingsUtil
						.getString("CompanySettingHomePage.Audit"));

		// Add Tab about EngFileSharing
		HomePageTabPane engSharingPane = new HomePageTabPane(1, 1);
		// The sharing tab opens with a title row, then the add and search panes for shared
		// engineering files.
		group = engSharingPane.getGroupPane(0);
		group.addSearchPane(null, EngineeringUtil
				.getString("PartHomePage.EngineeringShare")); // Empty Search
		// Pane as
		// Title
		group.addSearchPane(new EngSharingHomePageAddPane());
		group.addSearchPane(new EngSharingHomeSearchPane());
		group.addSearchPane(new EngineeringSharingImportLogHomePageSearchByDatePane());
		group.addSearchPane(new EngineeringSharingImportLogHomePageSearchByDatePane());
		addTabPane(engSharingPane, EngineeringUtil.getString("PartHomePage.EngineeringSharingControl"));

		// Both isShowEngGroupUser checks must agree: the first sizes the tab with one or two
		// groups, and the second fills group 1 only when that group exists.
		if (CompanySettingsUtil.isShowOrgAndLevelForPart(this)) {
			HomePageTabPane engSecurityPane = null;
			if (CompanySettingsUtil.isShowEngGroupUser(this)) {
				engSecurityPane = new HomePageTabPane(1, 2);
			} else {
				engSecurityPane = new HomePageTabPane(1, 1);
			}
			group = engSecurityPane.getGroupPane(0);
			/*
			 * for Eng Security search etc.
			 */
			group.addSearchPane(new PartSecurityHomePageSearchPane());
			/*
			 * for Eng Security Organization etc.
			 */
			group.addSearchPane(new PartOrganizationHomePageTreeSearchPane());
			// end Eng Security
			if (CompanySettingsUtil.isShowEngGroupUser(this)) {
				// Group 1 exists only because the tab was built with two groups under the same
				// setting.
				group = engSecurityPane.getGroupPane(1);
				/*
				 * for Eng Group User management.
				 */
				group.addSearchPane(null, EngineeringUtil
						.getString("PartHomePage.EngGroupUser")); 
				group.addSearchPane(new PartOrganizationHomePageAddUserPane());
				group.addSearchPane(new PartOrganizationHomePageUserSearchPane());
				/*
				 * end Eng Group User.
				 */
			}
			// The multi-company tab is added only when the org-and-level setting is on.
			addTabPane(engSecurityPane, EngineeringUtil
					.getString("PartHomePage.MultiCompanyPart"));
		}
		// Part number catagory tab
		if (EngineeringUtil.useCagagoryGeneratePartNumber()) {
			// The category tab appears only when part numbers are generated from categories.
			HomePageTabPane partCatagoryPane = new HomePageTabPane(1, 1);
			group = partCatagoryPane.getGroupPane(0);
			group.addSearchPane(new PartCatagoryHomePageSearchPane());
			addTabPane(partCatagoryPane, EngineeringUtil
					.getString("PartHomePage.PartNumberCatagory"));
		}

		// The page title is set last, after all tabs are in place.
		setTitle(EngineeringUtil.getString("PartHomePage.Part_Master_Home"));
	}
}
