package bb.gui.swing;

import javax.swing.SwingConstants;

/**
 * Read-only field for a number, right aligned.
 */
public class NumberDisplayTextField extends DisplayTextField {

    private static final long serialVersionUID = 1L;

    public NumberDisplayTextField() {
        super();
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public NumberDisplayTextField(int columns) {
        super(columns);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
