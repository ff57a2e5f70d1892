/*
 * Builds the ECN home page from search panes grouped on tabs. The first tab's first group holds
 * the add pane, an ECN group heading, a combined lookup and search-by-ECN pane and a general
 * search pane; its second group holds the dispose search. A Reports tab adds open and due
 * searches, and a Control tab adds ECN approval panes.
 */
package bb.gui.eng.ecn;

import bb.gui.base.BaseHomePage;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.MulHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

import javax.swing.JPanel;

public class EcnHomePage extends BaseHomePage
{

	public EcnHomePage()
	{
		super(2);
		HomePageGroupPane group = this.getTabPane(0)
				.getGroupPane(0);
		group.addSearchPane(new EcnHomePageAddEcnPane());
		group.addSearchPane(null, EngineeringUtil.getString("EcnHomePage.ECNGroup"));


		//Look Up and Search by
		MulHomePage lookUpAndSearchPane = new MulHomePage();
		// Both panes go into one MulHomePage, so they take a single slot in the group.
		JPanel pane= new EcnHomePageLookupSearchPane();
		lookUpAndSearchPane.add(pane);

		//search By ECN
		pane = new EcnHomePageByECNSearchPane();
		lookUpAndSearchPane.add(pane);
		group.addSearchPane(lookUpAndSearchPane);


		// A company setting chooses the search pane variant built with true.
		if(CompanySettingsUtil.isShowOrgAndLevelForPart(this))
		{
			pane = new EcnHomePageSearchPane(true);
		}
		else
		{
		    pane = new EcnHomePageSearchPane();

		}
		group.addSearchPane(pane);

		// The dispose search goes into the first tab's second group, apart from the other
		// searches.
		group = this.getTabPane(0)
				.getGroupPane(1);
		JPanel disposePane = new EcnHomePageDisposeSearchPane();
		group.addSearchPane(disposePane);

		HomePageTabPane reportTabPane = new HomePageTabPane(1, 1);
		group = reportTabPane.getGroupPane(0);
		group.addSearchPane(null, EngineeringUtil.getString("EcnHomePage.Reports"));
		pane = new EcnHomePageOpenSearchPane();
		group.addSearchPane(pane);
		pane = new EcnHomePageDueSearchPane();
		group.addSearchPane(pane);
		addTabPane(reportTabPane, EngineeringUtil.getString("EcnHomePage.Reports"));

		HomePageTabPane controlTabPane = new HomePageTabPane(1, 1);
		group = controlTabPane.getGroupPane(0);
		group.addSearchPane(null, EngineeringUtil.getString("EcnHomePage.ECNApproval"));
		group.addSearchPane(new ECNHomePageAddECNAprrovePane());
		group.addSearchPane(new ECNApprovalHomePageAllSearchPane());
		addTabPane(controlTabPane, EngineeringUtil.getString("EcnHomePage.Control"));

		// The title is set last, after every tab has been added.
		setTitle(EngineeringUtil.getString("EcnHomePage.Title"));
	}
}
