/*
 * Configures the role list for AbstractListUI: rows are RoleListResult objects, and createTable
 * registers four columns (ID, name, description, system flag) for BB2Node elements. Each column is
 * keyed by the inherited prefix plus a property name.
 */
package bb.gui.security.role;

import bb.common.RoleListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.RoleRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * A list of roles (RoleListResult); the subclass gives the query and the action manager.
 */
public abstract class RoleListUI extends AbstractListUI {

    protected Class getVOClass() {
        return RoleListResult.class;
    }

    public String getHeaderTitle() {
        return SecurityUtil.getString("RoleListUI.Roles");
    }

    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // The ID column is drawn by RoleRenderer; the two text columns below pass true in that
        // position instead of a renderer.
        attributes.add(HyperElementTable.createClientProperty(prefix + "roleId", SecurityUtil.getString("RoleVO.RoleID"),
                false, new RoleRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "roleName", SecurityUtil.getString("RoleVO.RoleName"),
                false, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "description", SecurityUtil
                .getString("RoleVO.Description"), false, true));
        // The system flag is drawn by BooleanRenderer.
        attributes.add(HyperElementTable.createClientProperty(prefix + "system", SecurityUtil.getString("RoleListUI.System"),
                false, new BooleanRenderer()));
        // The columns apply to elements of class BB2Node.
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        return table;
    }
}
