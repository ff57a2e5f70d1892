/*
 * Defines the operation log table's columns and ties the list to this package's LogActionManager.
 * createTable registers the attributes built by getAttribute, where each column key is the
 * inherited prefix joined to a log property name. The id column uses LogOperRenderer, which opens
 * a log's details. The user and employee columns use their own renderers, and action time uses
 * TimeRenderer. The class stays abstract: each search pane supplies the data queries in an
 * anonymous subclass.
 */
package bb.app.lite2.log.oper;

import bb.gui.base.AbstractActionManager;
import bb.gui.log.oper.LogUtil;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.renderer.EmployeeRenderer;
import bb.gui.swing.renderer.UserRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * <p>Title: LogListUI </p>
 */
public abstract class LogListUI
    extends bb.gui.log.oper.LogListUI {
  /**
   * Returns this package's action manager, whose showDetailUI is the one that LogOperRenderer
   * calls.
   */
  protected AbstractActionManager createActionManager() {
    return new LogActionManager(this);
  }

  public TTable createTable() {
    HyperElementTable table = new HyperElementTable();
    // Columns are registered in the order getAttribute lists them, and only then is
    // initExtendColumn called.
    table.registerElementClassAttributes(getAttribute());
    table.initExtendColumn();
    return table;
  }

  private ArrayList<ElementAttribute> getAttribute() {
    ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute> ();
    // Each key is the inherited prefix followed by a log property name. The list order gives the
    // column order.
    att.add(HyperElementTable.createClientProperty(this.prefix + "id",
        LogUtil.getString("OperationLogVO.ID"),
        false, new LogOperRenderer()));
    att.add(HyperElementTable.createClientProperty(this.prefix + "userName",
        LogUtil.getString("OperationLogVO.User"),
                                                   false,
                                                   new UserRenderer()));

    att.add(HyperElementTable.createClientProperty(this.prefix + "employeeID",
        LogUtil.getString("OperationLogVO.EmployeeID"),
                                                   false,
                                                   new EmployeeRenderer()));

    att.add(HyperElementTable.createClientProperty(this.prefix + "trueName",
        LogUtil.getString("OperationLogVO.LegalName")));
    att.add(HyperElementTable.createClientProperty(this.prefix + "action",
        LogUtil.getString("OperationLogVO.Action")));
    att.add(HyperElementTable.createClientProperty(this.prefix + "target",
        LogUtil.getString("OperationLogVO.Target")));
    att.add(HyperElementTable.createClientProperty(this.prefix + "wanIp",
        LogUtil.getString("OperationLogVO.WanIp")));
    att.add(HyperElementTable.createClientProperty(this.prefix + "lanIp",
        LogUtil.getString("OperationLogVO.LanIp")));
    att.add(HyperElementTable.createClientProperty(this.prefix + "macAddress",
        LogUtil.getString("OperationLogVO.MacAddress")));
    att.add(HyperElementTable.createClientProperty(this.prefix + "actionTime",
        LogUtil.getString("OperationLogVO.Time"), false,
                                                   new TimeRenderer()));
    att.add(HyperElementTable.createClientProperty(this.prefix + "comment",
        LogUtil.getString("OperationLogVO.Comment")));
    return att;
  }

}
