/*
 * Extends CenteredHyperRenderer for the id cell. When actionPerformed receives the cell value, it
 * treats that value as a Long log id and opens the log's details through
 * LogActionManager.showDetailUI.
 */
package bb.app.lite2.log.oper;

import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;

import java.awt.Component;

/**
 * <p>Title: LogOperRenderer</p>
 */
public class LogOperRenderer extends CenteredHyperRenderer implements ActionRenderer {
  public LogOperRenderer() {
  }
  public void actionPerformed(Component parent, Object value) {
    Long logId = (Long) value;
    LogActionManager.showDetailUI(parent, logId);
  }
}
