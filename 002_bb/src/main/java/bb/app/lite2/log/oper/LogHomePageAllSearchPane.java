/*
 * Offers a search that needs no input and lists every operation log, paged through the server's
 * findAllLogs and counted by getAllLogsCount.
 */
package bb.app.lite2.log.oper;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.log.oper.LogUtil;
import bb.gui.server.LogServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * <p>Title: LogHomePageAllSearchPane </p>
 */
public class LogHomePageAllSearchPane
    extends HomePageBaseSearchPane {
  /** constructor of LogHomePageAllSearchPane */
  public LogHomePageAllSearchPane() {
    super(LogUtil.getString("LogHomePageAllSearchPane.Title"));
  }

  /**
   * getSearchResultUI
   *
   * @return ClientUI
   * @throws ServerActionException
   */
  public ClientUI getSearchResultUI() throws ServerActionException {
    // On each request, the anonymous list fetches a page of length rows starting at firstIndex.
    LogListUI ui = new LogListUI() {
      public Collection queryFromServer(int firstIndex,
                                        int length) {
        try {
          return LogServerActionManager.getInstance().findAllLogs(firstIndex,
              length);
        }
        catch (ServerActionException ex) {
          // A failed page fetch is printed, shown over this list and returned as a null page. A
          // failed count in getTotalCount is thrown to the caller instead.
          ex.printStackTrace();
          CommonUI.showException(this, ex);
          return null;
        }
      }

      public int getTotalCount() throws ServerActionException {
        return LogServerActionManager.getInstance().getAllLogsCount();
      }

    };
    ui.setTitle(LogUtil.getString("LogHomePageAllSearchPane.Title"));
    ui.setHeaderTitle(LogUtil.getString(
        "LogHomePageAllSearchPane.HeaderTitle"));
    return ui;
  }
}
