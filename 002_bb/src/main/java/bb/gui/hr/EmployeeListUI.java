/*
 * Base list of employee cards shared by the home page search panes. Each subclass supplies
 * queryFromServer and getTotalCount, while this class fixes the row type, the columns and the
 * action manager. Opening a row goes through EmployeeActionManager, which reloads the card from
 * the server by its ID before showing it.
 */
package bb.gui.hr;

import bb.common.EmployeeCardVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.EmployeeRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * <p>Title: EmployeeListUI</p>
 * <p>Description: list of employee cards; subclasses give the query. The ID opens the card.</p>
 */
public abstract class EmployeeListUI extends AbstractListUI {

  protected Class getVOClass() {
    return EmployeeCardVO.class;
  }

  protected AbstractActionManager createActionManager() {
    // Each list gets its own action manager, bound to this list.
    return new EmployeeActionManager(this);
  }

  public TTable createTable() {
    HyperElementTable table = new HyperElementTable();
    // The columns come from getAttribute, so adding or reordering a column is done there.
    table.registerElementClassAttributes(getAttribute());
    table.initExtendColumn();
    return table;
  }

  /**
   * Columns appear in this order. Each names an EmployeeCardVO property after prefix. Only the ID
   * and email columns use the four-argument form, and the ID column is drawn by EmployeeRenderer.
   */
  private ArrayList<ElementAttribute> getAttribute() {
    ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
    att.add(HyperElementTable.createClientProperty(prefix + "id",
        HumanResourceUtil.getString("EmployeeCardVO.ID"), false, new EmployeeRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "lastName",
        HumanResourceUtil.getString("EmployeeCardVO.LastName")));
    att.add(HyperElementTable.createClientProperty(prefix + "firstName",
        HumanResourceUtil.getString("EmployeeCardVO.FirstName")));
    att.add(HyperElementTable.createClientProperty(prefix + "userName",
        HumanResourceUtil.getString("EmployeeCardVO.UserName")));
    att.add(HyperElementTable.createClientProperty(prefix + "department",
        HumanResourceUtil.getString("EmployeeCardVO.Department")));
    att.add(HyperElementTable.createClientProperty(prefix + "position",
        HumanResourceUtil.getString("EmployeeCardVO.Position")));
    att.add(HyperElementTable.createClientProperty(prefix + "status",
        HumanResourceUtil.getString("EmployeeCardVO.Status")));
    att.add(HyperElementTable.createClientProperty(prefix + "phone",
        HumanResourceUtil.getString("EmployeeCardVO.Phone")));
    att.add(HyperElementTable.createClientProperty(prefix + "extension",
        HumanResourceUtil.getString("EmployeeCardVO.Extension")));
    att.add(HyperElementTable.createClientProperty(prefix + "email",
        HumanResourceUtil.getString("EmployeeCardVO.Email"), false, true));
    return att;
  }
}
