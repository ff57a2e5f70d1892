/*
 * Home page pane that lists the training records of the employee whose ID is typed.
 * getSearchResultUI fetches all of that employee's records in one server call before the list
 * exists. The anonymous list then pages over that in-memory list and shows two columns: the
 * employee ID, drawn by EmployeeRenderer, and pk.ii.
 */
package bb.gui.hr;

import bb.common.EmployeeTrainingVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.swing.renderer.EmployeeRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * <p>Title: EmployeeHomePageTrainingSearchPane</p>
 * <p>Description: the training records of the employee with the typed ID.</p>
 */
public class EmployeeHomePageTrainingSearchPane extends HomePageSingleTextFieldSearchPane {

  public EmployeeHomePageTrainingSearchPane() {
    super(HumanResourceUtil.getString("EmployeeHomePageTrainingSearchPane.Search"), false);
  }

  protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
    // Fetched once per search. Paging and counting never return to the server, so the list shows
    // the records as they were when the search ran.
    final List trainings = HRServerActionManager.getInstance().getEmployeeTrainingById(input);
    AbstractListUI ui = new AbstractListUI(false) {
      protected Class getVOClass() {
        return EmployeeTrainingVO.class;
      }

      public TTable createTable() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        att.add(HyperElementTable.createClientProperty(prefix + "pk.employeeId",
            HumanResourceUtil.getString("EmployeeCardVO.ID"), false, new EmployeeRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "pk.ii",
            HumanResourceUtil.getString("EmployeeHomePageTrainingSearchPane.Item"), false, true));
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(att);
        table.initExtendColumn();
        return table;
      }

      // The server gives all the records of the employee at once; the pages are cut here.
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // With 25 records and pages of 10, firstIndex 30 lands here and gets an empty page, where
        // subList would throw IndexOutOfBoundsException.
        if (trainings == null || firstIndex >= trainings.size()) {
          return new ArrayList();
        }
        // For the same 25 records, firstIndex 20 gives subList(20, 25), which holds five records.
        // The page is a view of the fetched list, not a copy.
        return trainings.subList(firstIndex, Math.min(trainings.size(), firstIndex + length));
      }

      public int getTotalCount() throws ServerActionException {
        // A null result from the server counts as zero records, matching the empty pages above.
        return trainings == null ? 0 : trainings.size();
      }
    };
    ui.setTitle(HumanResourceUtil.getString("EmployeeHomePageTrainingSearchPane.Title"));
    ui.setHeaderTitle(HumanResourceUtil.getString("EmployeeHomePageTrainingSearchPane.HeaderTitle") + " " + input);
    return ui;
  }
}
