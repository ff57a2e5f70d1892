/*
 * Searches operation logs by user name. The input builds a LogListUI that loads pages and the
 * count from the server's by-user-name queries on that input. Its quick-search box is preset to
 * the input and runs the same queries on whatever text is entered there.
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
 * <p>Title: LogHomePageByUserNameSearchPane </p>
 */
public class LogHomePageByUserNameSearchPane
    extends HomePageSingleTextFieldSearchPane {
  /** constructor of LogHomePageByUserNameSearchPane */
  public LogHomePageByUserNameSearchPane() {
    super(LogUtil.getString("LogHomePageByUserNameSearchPane.2SearchbyUserName"),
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
        return LogServerActionManager.getInstance().findLogsByUserName(
            searchText, firstIndex, length);
      }

      public int getCountOnQuickSearch(String searchText) throws
          ServerActionException {
        return LogServerActionManager.getInstance().getLogsCountByUserName(
            searchText);
      }

      // The first page load uses the captured input. A server error here is printed, shown over
      // this list and returned as a null page rather than thrown. getTotalCount still throws its
      // errors.
      public Collection queryFromServer(int firstIndex,
                                        int length) {
        try {
          return LogServerActionManager.getInstance().findLogsByUserName(input,
              firstIndex, length);
        }
        catch (ServerActionException ex) {
          ex.printStackTrace();
          CommonUI.showException(this, ex);
          return null;
        }
      }

      public int getTotalCount() throws ServerActionException {
        return LogServerActionManager.getInstance().getLogsCountByUserName(
            input);
      }

    };
    ui.setTitle(LogUtil.getString(
        "LogHomePageByUserNameSearchPane.SearchOperationLogbyuserName"));
    // For the input admin, the header is the resource text followed by admin and a period.
    ui.setHeaderTitle(LogUtil.getString(
        "LogHomePageByUserNameSearchPane.AllOperationLogwhoseuserNamestart") + input +
                      ".");
    return ui;
  }
}
