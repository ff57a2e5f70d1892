/*
 * Searches operation logs by target text. The input builds a LogListUI that loads pages and the
 * count from the server's by-target queries on that input. Its quick-search box is preset to the
 * input and runs the same queries on whatever text is entered there.
 */
package bb.app.lite2.log.oper;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.log.oper.LogUtil;
import bb.gui.server.LogServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * <p>Title: LogHomePageByTargetSearchPane </p>
 */
public class LogHomePageByTargetSearchPane
    extends HomePageSingleTextFieldSearchPane {
  /** constructor of LogHomePageByTargetSearchPane */
  public LogHomePageByTargetSearchPane() {
    super(LogUtil.getString("LogHomePageByTargetSearchPane.2SearchbyTarget"),
          true);
  }

  /**
   * getSearchResultUI
   *
   * @param input String
   * @return ClientUI
   * @throws ServerActionException
   */
  protected ClientUI getSearchResultUI(final String input) throws
      ServerActionException {
    LogListUI ui = new LogListUI() {
      {
        // The new list's quick-search field starts out showing the original input.
        super.getOperationPane().setSearchText(input);
      }

      public Collection getDataOnQuickSearch(String searchText,
                                             int firstIndex, int length) throws
          ServerActionException {
        return LogServerActionManager.getInstance().findLogsByTarget(
            searchText, firstIndex, length);
      }

      public int getCountOnQuickSearch(String searchText) throws
          ServerActionException {
        return LogServerActionManager.getInstance().getLogsCountByTarget(
            searchText);
      }

      // The first page load uses the captured input. A server error here is printed, shown over
      // this list and returned as a null page rather than thrown. getTotalCount still throws its
      // errors.
      public Collection queryFromServer(int firstIndex,
                                        int length) {
        try {
          return LogServerActionManager.getInstance().findLogsByTarget(input,
              firstIndex, length);
        }
        catch (ServerActionException ex) {
          ex.printStackTrace();
          CommonUI.showException(this, ex);
          return null;
        }
      }

      public int getTotalCount() throws ServerActionException {
        return LogServerActionManager.getInstance().getLogsCountByTarget(input);
      }

    };
    ui.setTitle(LogUtil.getString(
        "LogHomePageByTargetSearchPane.SearchOperationLogbytarget"));
    // The header reads as the resource text, then the input, then a period.
    ui.setHeaderTitle(LogUtil.getString(
        "LogHomePageByTargetSearchPane.Alloperation") + input + ".");
    return ui;
  }
}
