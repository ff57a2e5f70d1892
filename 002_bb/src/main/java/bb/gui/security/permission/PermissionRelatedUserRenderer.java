package bb.gui.security.permission;

import bb.common.PermissionListResult;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.Component;

/**
 * A link in a permission row that lists the users having the permission, through the showUsersByPermission of the
 * application's UserActionManager.
 */
public class PermissionRelatedUserRenderer extends CenteredHyperRenderer implements CustomRenderer {

    private static final long serialVersionUID = 1L;

    public void actionPerformed(Component parent, Object value) {
        // Values that are not PermissionListResult are ignored. The manager and the method are
        // named by strings, so renaming either one leaves the link without a target, with no
        // compile error.
        if (value instanceof PermissionListResult)
            DocumentHyperRenderer.show(parent, "security.user.UserActionManager", "showUsersByPermission", ((PermissionListResult) value).getPermissionId());
    }
}
