/*
 * Abstract role list whose row actions are handled by a RoleActionManager bound to it.
 */
package bb.app.lite2.security.role;

import bb.gui.base.AbstractActionManager;

public abstract class RoleListUI extends bb.gui.security.role.RoleListUI
{
    protected AbstractActionManager createActionManager()
    {
        return new RoleActionManager(this);
    }
}
