/*
 * Builds a table of roles whose columns are registered for BB2Node elements, with an optional
 * check column bound to the SELECT client property of each row element. selectRoles writes that
 * property on every row from a collection of roles, and getSelectedRoleIds reads it back in row
 * order. Both walk all rows and cast each row's user object to RoleListResult.
 */
package bb.gui.security.user;

import bb.common.RoleListResult;
import bb.gui.base.BB2Node;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.RoleRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * Roles (RoleListResult) with their names and, when showDescription is true, their descriptions;
 * a selectable table has a check column to pick roles.
 */
public class UserRolesTable extends HyperElementTable {

    /**
     * Used both as the key of the check column and as the client property on each row element that
     * holds its check state.
     */
    public static final String SELECT = "select";

    public UserRolesTable(boolean showDescription, boolean selectable) {
        String prefix = "bb2.";
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // The check column is only registered for a selectable table, and it is added to the list
        // before the ID, name and description columns.
        if (selectable)
            attributes.add(createClientProperty(SELECT, SecurityUtil.getString("UserRolesTable.Select"), true, Boolean.class));
        attributes.add(createClientProperty(prefix + "roleId", SecurityUtil.getString("RoleVO.RoleID"), false,
                new RoleRenderer()));
        attributes.add(createClientProperty(prefix + "roleName", SecurityUtil.getString("RoleVO.RoleName"), false, true));
        // The description column is left out entirely when showDescription is false.
        if (showDescription)
            attributes.add(createClientProperty(prefix + "description", SecurityUtil.getString("RoleVO.Description"),
                    false, true));
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

    /**
     * Checks the roles with the IDs of the roles given.
     */
    public void selectRoles(Collection<RoleListResult> roles) {
        // A null collection leaves this list empty, so the loop below unchecks every row.
        List<String> ids = new ArrayList<String>();
        if (roles != null) {
            for (RoleListResult role : roles) {
                ids.add(role.getRoleId());
            }
        }
        // Every row is written, so rows whose role is not in the collection are set to false
        // rather than keeping an earlier check. For example, roles with IDs A and C over rows A,
        // B, C give true, false, true.
        for (int i = 0; i < getRowCount(); i++) {
            Element element = getElementByRowIndex(i);
            // A row whose user object is not a RoleListResult throws ClassCastException here.
            RoleListResult role = (RoleListResult) element.getUserObject();
            element.putClientProperty(SELECT, Boolean.valueOf(ids.contains(role.getRoleId())));
        }
    }

    /**
     * The IDs of the checked roles.
     */
    public String[] getSelectedRoleIds() {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < getRowCount(); i++) {
            Element element = getElementByRowIndex(i);
            // A row whose property was never set holds null, which counts as unchecked.
            if (Boolean.TRUE.equals(element.getClientProperty(SELECT)))
                ids.add(((RoleListResult) element.getUserObject()).getRoleId());
        }
        // Returns an empty array when no row is checked.
        return ids.toArray(new String[ids.size()]);
    }
}
