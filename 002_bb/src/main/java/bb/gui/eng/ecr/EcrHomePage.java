/*
 * Builds the ECR home page as three tabs of search panes. The first tab holds the add pane, a
 * combined lookup and by-ECR search, a by-part-number search and, in a second group, the dispose
 * search. A reports tab holds the due and open searches, and a control tab holds the ECR approval
 * and ECR priority panes.
 */
package bb.gui.eng.ecr;

import bb.gui.base.BaseHomePage;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.MulHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

import javax.swing.JPanel;

public class EcrHomePage extends BaseHomePage {
  public EcrHomePage() {
    super(2);
    HomePageGroupPane group = getTabPane(0).getGroupPane(0);
    group.addSearchPane(new EcrHomePageAddEcrPane());
    // A null pane with a localized label comes before a set of panes; the same pattern comes
    // before the report, approval and priority panes.
    group.addSearchPane(null,
                        EngineeringUtil.getString("EcrHomePage.EcrGroup"));
    // Lookup and by-ECR search share one slot in the group through a single MulHomePage.
    MulHomePage lookUpAndSearchPane = new MulHomePage();
    JPanel pane = new EcrHomePageLookupSearchPane();
    lookUpAndSearchPane.add(pane);
    pane = new EcrHomePageByEcrSearchPane();
    lookUpAndSearchPane.add(pane);
    group.addSearchPane(lookUpAndSearchPane);
    // A company setting chooses between the by-part-number pane built with true and its default
    // version.
    if (CompanySettingsUtil.isShowOrgAndLevelForPart(this)) {
      pane = new EcrHomePageByPNSearchPane(true);
    }
    else {
      pane = new EcrHomePageByPNSearchPane();
    }
    group.addSearchPane(pane);
    

    // The dispose search goes into the second group of the first tab.
    group = getTabPane(0).getGroupPane(1);
    JPanel disposePane = new EcrHomePageDisposeSearchPane();
    group.addSearchPane(disposePane);

    HomePageTabPane reportTabPane = new HomePageTabPane(1, 1);
    group = reportTabPane.getGroupPane(0);
    group.addSearchPane(null,
                        EngineeringUtil.getString("EcrHomePage.ReportsGroup"));
    pane = new EcrHomePageDueSearchPane();
    group.addSearchPane(pane);
    pane = new EcrHomePageOpenSearchPane();
    group.addSearchPane(pane);

    addTabPane(reportTabPane,
               EngineeringUtil.getString("EcrHomePage.Reports"));

    HomePageTabPane controlTabPane = new HomePageTabPane(1, 1);
    group = controlTabPane.getGroupPane(0);
    group.addSearchPane(null,
                        EngineeringUtil.getString("EcrHomePage.ECRApproval"));
    group.addSearchPane(new ECRHomePageAddECRAprrovePane());
    group.addSearchPane(new ECRApprovalHomePageAllSearchPane());

    group.addSearchPane(null,
                        EngineeringUtil.getString("EcrHomePage.ECRPriority"));
    group.addSearchPane(new ECRPriorityHomePageAllSearchPane());

    addTabPane(controlTabPane,
               EngineeringUtil.getString("EcrHomePage.Control"));
    setTitle(EngineeringUtil.getString("EcrHomePage.Title"));
  }
}
