/*
 * Searches operation logs by legal name. The input builds a LogListUI whose pages and count come
 * from the server's by-true-name queries on that input. Its quick-search box is preset to the
 * input and reruns those queries on whatever text is entered there.
 */
package bb.app.lite2.log.oper;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.log.oper.LogUtil;
import bb.gui.server.LogServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * <p>Title: LogHomePageByTrueNameSearchPane </p>
 */
public class LogHomePageByTrueNameSearchPane
    extends HomePageSingleTextFieldSearchPane {
  /** constructor of LogHomePageByTrueNameSearchPane */
  public LogHomePageByTrueNameSearchPane() {
    super(LogUtil.getString(
        "LogHomePageByTrueNameSearchPane.2SearchbyLegalName"), true);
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
        return LogServerActionManager.getInstance().findLogsByTrueName(
            searchText, firstIndex, length);
      }

      public int getCountOnQuickSearch(String searchText) throws
          ServerActionException {
        return LogServerActionManager.getInstance().getLogsCountByTrueName(
            searchText);
      }

      // Both the page load and the count throw server errors to the caller instead of showing them
      // here. They use the captured input, not the quick-search text.
      public Collection queryFromServer(int firstIndex,
                                        int length) throws
          ServerActionException {
        return LogServerActionManager.getInstance().findLogsByTrueName(input,
            firstIndex, length);
      }

      public int getTotalCount() throws ServerActionException {
        return LogServerActionManager.getInstance().getLogsCountByTrueName(
            input);
      }

    };
    // The title and header use the same resource text, so for the input Smi both read as that
    // text, Smi and a period.
    ui.setTitle(LogUtil.getString(
        "LogHomePageByTrueNameSearchPane.AllOperationLogLegalNamestartingwith") + input +
                ".");
    ui.setHeaderTitle(LogUtil.getString(
        "LogHomePageByTrueNameSearchPane.AllOperationLogLegalNamestartingwith") + input +
                      ".");
    return ui;
  }
}
