package bb.gui.swing;

/**
 * Whether a user is locked out, shown as yes or no.
 */
public class UserLockedStatusPane extends BooleanTextField {

    private static final long serialVersionUID = 1L;

    public UserLockedStatusPane() {
        super(false);
    }

    public void setLockedStatus(boolean locked) {
        setValue(locked);
    }

    /**
     * The boxed overload takes a Boolean without unboxing it here, so a null is not unboxed in
     * this class.
     */
    public void setLockedStatus(Boolean locked) {
        setValue(locked);
    }
}
