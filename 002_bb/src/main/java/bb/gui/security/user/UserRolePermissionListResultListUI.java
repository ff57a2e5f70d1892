package bb.gui.security.user;

import bb.common.UserRolePermissionListResult;
import bb.gui.base.AbstractListUI;

/**
 * Lists which users have a permission through which role (UserRolePermissionListResult); the
 * subclass gives the query and the columns.
 */
public abstract class UserRolePermissionListResultListUI extends AbstractListUI {

    /**
     * Each row of this list is a UserRolePermissionListResult.
     */
    protected Class getVOClass() {
        return UserRolePermissionListResult.class;
    }
}
