package bb.gui.swing;

/**
 * Read-only number field that still takes the focus, so its text can be selected and copied; its
 * value is set by the program.
 */
public class FocusableNumberDisplayTextField extends NumberDisplayTextField {

    private static final long serialVersionUID = 1L;

    public FocusableNumberDisplayTextField() {
        super();
        // Set after super so this field takes the focus whatever the parent set.
        setFocusable(true);
    }
}
