package bb.gui.swing;

/**
 * A user's status shown translated.
 */
public class UserStatusPane extends StatusTextField {

    private static final long serialVersionUID = 1L;

    public UserStatusPane() {
        super();
    }

    public void setStatus(String status) {
        setText(status);
    }
}
