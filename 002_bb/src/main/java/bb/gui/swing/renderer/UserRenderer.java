/*
 * Makes the cell a link that opens the user through the named action manager.
 */
package bb.gui.swing.renderer;

/**
 * Opens the user it names.
 */
public class UserRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public UserRenderer() {
        super("security.user.UserActionManager", "showUser");
    }
}
