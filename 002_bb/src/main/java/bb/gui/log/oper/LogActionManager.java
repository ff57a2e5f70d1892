package bb.gui.log.oper;

import bb.common.OperationLogVO;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.LogServerActionManager;

/**
 * <p>Title: LogActionManager </p>
 * <p>Description: the logs can only be looked at: a log opens its detail screen.</p>
 */
public class LogActionManager
    extends DefaultActionManager {

  public LogActionManager(LogListUI list) {
    super(list);
  }

  protected boolean hasDetailUI() {
    return true;
  }

  /**
   * Reloads the log by its id, so the detail shows what the server holds.
   */
  protected ClientUI getDetailUI(Object vo) throws ServerActionException {
    // Only the id of the row's VO is used. If findLogByPk gives null, the detail screen shows
    // empty fields.
    OperationLogVO log = (OperationLogVO) vo;
    LogDetailUI ui = new LogDetailUI();
    ui.setVO(LogServerActionManager.getInstance().findLogByPk(log.getId()));
    return ui;
  }
}
