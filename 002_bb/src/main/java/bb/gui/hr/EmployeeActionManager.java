package bb.gui.hr;

import bb.common.EmployeeCardVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;

/**
 * <p>Title: EmployeeActionManager</p>
 * <p>Description: opens the employee cards; the action manager of the employee lists.</p>
 */
public class EmployeeActionManager extends DefaultActionManager {

  public EmployeeActionManager(EmployeeListUI list) {
    super(list);
  }

  protected boolean hasDetailUI() {
    return true;
  }

  /**
   * The card is reloaded by ID rather than shown from the list row, and it is null once the
   * employee is gone.
   */
  protected ClientUI getDetailUI(Object vo) throws ServerActionException {
    return createEmployeeCardUI(((EmployeeCardVO) vo).getId());
  }

  /**
   * The card of the employee, reloaded from the server; null when there is no such employee.
   */
  public static EmployeeCardUI createEmployeeCardUI(String employeeId) throws ServerActionException {
    EmployeeCardVO vo = HRServerActionManager.getInstance().getEmployeeCardById(employeeId);
    if (vo == null) {
      return null;
    }
    EmployeeCardUI ui = new EmployeeCardUI();
    ui.setVO(vo);
    return ui;
  }

  /**
   * The wizard that edits the card through the server's UpdateEmployeeExecuter, then shows it.
   */
  public static ClientUI createUpdateUI(Component parent, EmployeeCardVO vo) {
    final EmployeeAddPane pane = new EmployeeAddPane(vo);
    return UpdateUIFactory.createUpdateUI(HumanResourceUtil.getString("EmployeeCardUI.Title"),
        new UpdateStep[] {pane}, new AbstractFinishAction(vo, parent) {
      protected Object submitToServer() throws Exception {
        // The fields are copied in just before sending, and the ID is never touched, so the update
        // goes to the same card. What comes back is the card read again by the ID the server
        // returns.
        pane.fill((EmployeeCardVO) vo);
        String id = HRServerActionManager.getInstance().updateEmployeeCard((EmployeeCardVO) vo);
        return HRServerActionManager.getInstance().getEmployeeCardById(id);
      }

      protected ClientUI getDetailUI() {
        return new EmployeeCardUI();
      }
    });
  }

  /**
   * Shows the card of the employee in a tab; tells the user when there is no such employee.
   */
  public static void showEmployeeCard(Component parent, String employeeId) {
    try {
      EmployeeCardUI ui = createEmployeeCardUI(employeeId);
      if (ui == null) {
        CommonUI.showNoData(parent);
      } else {
        AbstractMainUI.getInstance().showTab(ui);
      }
    }
    catch (ServerActionException ex) {
      ClientUtil.showException(parent, ex);
    }
  }

  public static boolean isEmployeeExist(String employeeId) throws ServerActionException {
    return HRServerActionManager.getInstance().isEmployeeExistent(employeeId);
  }

  /**
   * First and last name of the employee; empty when there is no such employee.
   */
  public static String getEmployeeName(String employeeId) {
    try {
      EmployeeCardVO vo = HRServerActionManager.getInstance().getEmployeeCardById(employeeId);
      // The trim drops the joining space when one name is empty, for example "Ann" and "" give
      // "Ann". On a server error the error is shown and "" returned.
      return vo == null ? "" : (vo.getFirstName() + " " + vo.getLastName()).trim();
    } catch (ServerActionException e) {
      ClientUtil.showException(e);
      return "";
    }
  }
}
