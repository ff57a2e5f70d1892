/*
 * Home page pane without input fields that opens the company address book as an employee list.
 * Paging and the total count both come from the address book server calls, and the title and
 * header use the same text.
 */
package bb.gui.hr.address;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.hr.EmployeeListUI;
import bb.gui.hr.HumanResourceUtil;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * <p>Title: AddressHomePageSearchPane</p>
 * <p>Description: the company address book: the employees listed in it.</p>
 */
public class AddressHomePageSearchPane extends HomePageBaseSearchPane {

  public AddressHomePageSearchPane() {
    super(HumanResourceUtil.getString("AddressHomePageSearchPane.Search"));
  }

  public ClientUI getSearchResultUI() throws ServerActionException {
    EmployeeListUI ui = new EmployeeListUI() {
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // No criteria are sent. Each page is read from the address book by offset and length
        // alone.
        return HRServerActionManager.getInstance().findCompanyAddressBook(firstIndex, length);
      }

      public int getTotalCount() throws ServerActionException {
        return HRServerActionManager.getInstance().getCompanyAddressBookCount();
      }
    };
    ui.setTitle(HumanResourceUtil.getString("EmployeeActionManager.CompanyAddressBook"));
    ui.setHeaderTitle(HumanResourceUtil.getString("EmployeeActionManager.CompanyAddressBook"));
    return ui;
  }
}
