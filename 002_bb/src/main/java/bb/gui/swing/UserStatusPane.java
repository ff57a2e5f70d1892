/*
 * Shows a user's status, either as given text or as the text of a UserStatus built from a status
 * code.
 */
package bb.gui.swing;

import bb.gui.security.UserStatus;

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

    public void setStatus(int status) {
        // The code is boxed and wrapped in a UserStatus, whose toString becomes the shown text.
        setText(new UserStatus(Integer.valueOf(status)).toString());
    }
}
