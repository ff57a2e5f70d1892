package bb.gui.log.oper;

import bb.common.OperationLogVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;

/**
 * <p>Title: LogListUI </p>
 * <p>Description: list of operation logs; subclasses give the query.</p>
 */
public abstract class LogListUI
    extends AbstractListUI {

  /**
   * The rows are OperationLogVO, which is the type LogActionManager casts each row to.
   */
  protected Class getVOClass() {
    return OperationLogVO.class;
  }

  /**
   * A log opens its detail screen through LogActionManager.
   */
  protected AbstractActionManager createActionManager() {
    return new LogActionManager(this);
  }
}
