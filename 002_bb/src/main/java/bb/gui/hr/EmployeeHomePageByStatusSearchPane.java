/*
 * Home page pane that lists the employees with one status. The constructor fills a combo box with
 * the statuses the server reports. getSearchResultUI runs the general employee query with only the
 * status filter set, for both the pages and the total count.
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
 * <p>Title: EmployeeHomePageByStatusSearchPane</p>
 * <p>Description: the employees of the status picked from those the cards name.</p>
 */
public class EmployeeHomePageByStatusSearchPane extends HomePageSingleRowSearchPane {

  public EmployeeHomePageByStatusSearchPane() {
    super(new JComboBox(), HumanResourceUtil.getString("EmployeeHomePageByStatusSearchPane.Search"));
    JComboBox box = (JComboBox) getComponent();
    // If the server call fails, the error is shown and the box stays empty, but the pane is still
    // built.
    try {
      Collection statuses = HRServerActionManager.getInstance().getAllEmployeeStatus();
      if (statuses != null) {
        for (Object status : statuses) {
          box.addItem(status);
        }
      }
    }
    catch (ServerActionException ex) {
      ClientUtil.showException(ex);
    }
  }

  public ClientUI getSearchResultUI() throws ServerActionException {
    // With nothing picked, the status is an empty string, and that is what the header shows.
    final String status = getValue() == null ? "" : getValue().toString();
    // The general query takes an array of statuses, so the single picked one is wrapped in a
    // one-element array.
    final String[] statuses = new String[] {status};
    EmployeeListUI ui = new EmployeeListUI() {
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // The other filters are passed as empty strings. getTotalCount passes the same arguments,
        // so the total matches the pages.
        return HRServerActionManager.getInstance().findEmployeeCards("", "", "", statuses, false, false, firstIndex, length);
      }

      public int getTotalCount() throws ServerActionException {
        return HRServerActionManager.getInstance().getEmployeeCount("", "", "", statuses, false, false);
      }
    };
    ui.setTitle(HumanResourceUtil.getString("EmployeeHomePageByStatusSearchPane.Title"));
    ui.setHeaderTitle(HumanResourceUtil.getString("EmployeeHomePageByStatusSearchPane.HeaderTitle") + " " + status);
    return ui;
  }
}
