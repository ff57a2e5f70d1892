package bb.gui.swing;

/**
 * Shows a user's status, centred.
 */
public class UserStatusRenderer extends StatusRenderer {

    private static final long serialVersionUID = 1L;

    public UserStatusRenderer() {
        super();
    }
}
