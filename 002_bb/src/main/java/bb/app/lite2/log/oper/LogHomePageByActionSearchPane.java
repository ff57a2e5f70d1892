/*
 * Searches operation logs by action text. The typed input builds a LogListUI whose first pages and
 * count come from the server's by-action queries on that input. Its quick-search box starts with
 * the same input and reruns those queries on whatever text is entered there.
 */
package bb.app.lite2.log.oper;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.log.oper.LogUtil;
import bb.gui.server.LogServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * <p>Title: LogHomePageByActionSearchPane </p>
 */
public class LogHomePageByActionSearchPane
    extends HomePageSingleTextFieldSearchPane {
  /** constructor of LogHomePageByActionSearchPane */
  public LogHomePageByActionSearchPane() {
    super(LogUtil.getString("LogHomePageByActionSearchPane.2SearchbyAction"),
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
        return LogServerActionManager.getInstance().findLogsByAction(
            searchText, firstIndex, length);
      }

      public int getCountOnQuickSearch(String searchText) throws
          ServerActionException {
        return LogServerActionManager.getInstance().getLogsCountByAction(
            searchText);
      }

      // Unlike the quick-search methods, this method and getTotalCount use the captured input, not
      // the box text. Server errors are thrown to the caller.
      public Collection queryFromServer(int firstIndex,
                                        int length) throws
          ServerActionException {
        return LogServerActionManager.getInstance().findLogsByAction(input,
            firstIndex, length);
      }

      public int getTotalCount() throws ServerActionException {
        return LogServerActionManager.getInstance().getLogsCountByAction(input);
      }

    };
    ui.setTitle(LogUtil.getString(
        "LogHomePageByActionSearchPane.SearchOperationLogbyaction"));
    // For the input login, the header is the resource text followed by login and a period.
    ui.setHeaderTitle(LogUtil.getString(
        "LogHomePageByActionSearchPane.AllOperationLogofactionlike") + input +
                      ".");
    return ui;
  }
}
