/*
 * Makes the cell a link that opens the role screen through the named action manager.
 */
package bb.gui.swing.renderer;

/**
 * Opens the role it names.
 */
public class RoleRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public RoleRenderer() {
        super("security.role.RoleActionManager", "showRoleUI");
    }
}
