package bb.app.lite2.log.oper;

import bb.common.OperationLogVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.log.oper.LogDetailUI;
import bb.gui.server.LogServerActionManager;

import java.awt.Component;

/**
 * <p>Title: LogActionManager </p>
 * <p>Description: for application customization, if you want to apply new renderer to your log list UI, you need to implement this class</p>
 */
public class LogActionManager
    extends bb.gui.log.oper.LogActionManager {
  /**
   * constructor of LogActionManager
   * @param list LogListUI
   */
  public LogActionManager(LogListUI list) {
    super(list);
  }

  /**
   * Loads the log with the given id and shows it in a new tab.
   *
   * @param parent Component
   * @param logId Long
   * @return ClientUI
   */
  public static ClientUI showDetailUI(Component parent, Long logId) {
    // The detail UI is created before the lookup so it is returned even when loading fails; in
    // that case it has no VO and is not shown as a tab.
    LogDetailUI ui = new LogDetailUI();
    try {
      OperationLogVO vo = LogServerActionManager.getInstance().
          findLogByPk(logId);
      ui.setVO(vo);
      AbstractMainUI.getInstance().showTab(ui);
    }
    catch (ServerActionException ex) {
      // Errors are reported against the caller's component instead of being rethrown, so callers
      // always get a UI back.
      ClientUtil.showException(parent, ex);
    }
    return ui;
  }
}
