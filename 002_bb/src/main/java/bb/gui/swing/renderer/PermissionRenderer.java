/*
 * Makes the cell a link that opens the permissions screen through the named action manager.
 */
package bb.gui.swing.renderer;

/**
 * Opens the permission it names.
 */
public class PermissionRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public PermissionRenderer() {
        super("security.permission.PermissionActionManager", "showPermissionsUI");
    }
}
