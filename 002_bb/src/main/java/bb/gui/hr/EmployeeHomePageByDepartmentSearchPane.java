/*
 * Home page pane that lists the employees of one department. The constructor fills a combo box
 * with the department names the server reports. getSearchResultUI then builds an employee list
 * whose pages and total count both come from the department queries for the picked name.
 */
package bb.gui.hr;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Collection;

import javax.swing.JComboBox;

/**
 * <p>Title: EmployeeHomePageByDepartmentSearchPane</p>
 * <p>Description: the employees of the department picked from those the cards name.</p>
 */
public class EmployeeHomePageByDepartmentSearchPane extends HomePageSingleRowSearchPane {

  public EmployeeHomePageByDepartmentSearchPane() {
    super(new JComboBox(), HumanResourceUtil.getString("EmployeeHomePageByDepartmentSearchPane.Search"));
    JComboBox box = (JComboBox) getComponent();
    // If the server call fails, the error is shown and the box stays empty, but the pane is still
    // built.
    try {
      Collection departments = HRServerActionManager.getInstance().getAllEmployeeDepartment();
      if (departments != null) {
        for (Object department : departments) {
          box.addItem(department);
        }
      }
    }
    catch (ServerActionException ex) {
      ClientUtil.showException(ex);
    }
  }

  public ClientUI getSearchResultUI() throws ServerActionException {
    // With nothing picked, the search runs with an empty department. The name is fixed here, so
    // every later page of the list queries the same department.
    final String department = getValue() == null ? "" : getValue().toString();
    EmployeeListUI ui = new EmployeeListUI() {
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // The arguments match those of getTotalCount, so the pages and the total count describe
        // the same set of cards.
        return HRServerActionManager.getInstance().findEmployeeCardsByDepartment(department, false, firstIndex, length);
      }

      public int getTotalCount() throws ServerActionException {
        return HRServerActionManager.getInstance().getEmployeeCardsByDepartmentCount(department, false);
      }
    };
    ui.setTitle(HumanResourceUtil.getString("EmployeeHomePageByDepartmentSearchPane.Title"));
    ui.setHeaderTitle(HumanResourceUtil.getString("EmployeeHomePageByDepartmentSearchPane.HeaderTitle") + " " + department);
    return ui;
  }
}
