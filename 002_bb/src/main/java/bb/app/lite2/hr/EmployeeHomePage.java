/*
 * Lays out the employee home page. The first tab's first group pane gets an add-employee pane,
 * then a captioned block with a combined lookup and employee ID search and a last-name search,
 * then a captioned training search. Its second group pane gets a caption and department and status
 * searches. A second tab is built on its own, filled with a captioned company address book search
 * and then attached. Panes appear in the order they are added.
 */
package bb.app.lite2.hr;

import bb.gui.base.BaseHomePage;
import bb.gui.hr.EmployeeHomePageAddEmployeePane;
import bb.gui.hr.EmployeeHomePageByDepartmentSearchPane;
import bb.gui.hr.EmployeeHomePageByEmployeeIDSearchPane;
import bb.gui.hr.EmployeeHomePageByLastNameSearchPane;
import bb.gui.hr.EmployeeHomePageByStatusSearchPane;
import bb.gui.hr.EmployeeHomePageLookupSearchPane;
import bb.gui.hr.EmployeeHomePageTrainingSearchPane;
import bb.gui.hr.HumanResourceUtil;
import bb.gui.hr.address.AddressHomePageSearchPane;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.MulHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

import javax.swing.JPanel;

/**
 * <p>Title: EmployeeHomePage</p>
 * <p>Description: Employee Home Page</p>
 */
public class EmployeeHomePage
    extends BaseHomePage {
  public EmployeeHomePage() {
    super(2);
    HomePageGroupPane group = this.getTabPane(0).getGroupPane(0);
    group.addSearchPane(new EmployeeHomePageAddEmployeePane());
    // No pane is passed here, only a resource-string label, so this entry acts as a caption for
    // the search panes added after it.
    group.addSearchPane(null,
                        HumanResourceUtil.getString(
        "EmployeeHomePage.EmployeeIDCard"));
    // Both searches go into one MulHomePage, which is added to the group as a single entry.
    MulHomePage lookUpAndSearchPane = new MulHomePage();
    JPanel pane = new EmployeeHomePageLookupSearchPane();
    lookUpAndSearchPane.add(pane);
    pane = new EmployeeHomePageByEmployeeIDSearchPane();
    lookUpAndSearchPane.add(pane);
    group.addSearchPane(lookUpAndSearchPane);
    pane = new EmployeeHomePageByLastNameSearchPane();
    group.addSearchPane(pane);

    group.addSearchPane(null,
                        HumanResourceUtil.getString(
        "EmployeeHomePage.EmployeeTraining"));
    pane = new EmployeeHomePageTrainingSearchPane();
    group.addSearchPane(pane);

    // This relies on the first tab having a group pane at index 1.
    group = this.getTabPane(0).getGroupPane(1);

    group.addSearchPane(null,
                        HumanResourceUtil.getString(
        "EmployeeHomePage.EmployeeIDCard"));

    pane = new EmployeeHomePageByDepartmentSearchPane();
    group.addSearchPane(pane);

    pane = new EmployeeHomePageByStatusSearchPane();
    group.addSearchPane(pane);

    // The tab's group pane 0 is filled before the tab is attached under its label.
    HomePageTabPane companyTabPage = new HomePageTabPane(1, 1);
    group = companyTabPage.getGroupPane(0);
    group.addSearchPane(null,
                        HumanResourceUtil.getString(
        "EmployeeActionManager.CompanyAddressBook"));
    group.addSearchPane(new AddressHomePageSearchPane());
    this.addTabPane(companyTabPage,
                    HumanResourceUtil.getString(
        "EmployeeActionManager.CompanyAddressBook"));
    this.setTitle(SecurityUtil.getString(
        "SecurityEmployeeHomePage.Title"));

  }
}
