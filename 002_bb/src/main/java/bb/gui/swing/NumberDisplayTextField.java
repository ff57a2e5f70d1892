package bb.gui.swing;

import javax.swing.UIManager;

/**
 * Read-only field for a number, right aligned, with the panel background; the program sets its
 * text.
 */
public class NumberDisplayTextField extends NumberTextField {

    private static final long serialVersionUID = 1L;

    public NumberDisplayTextField() {
        super();
        // Not being editable lets NumberDocument take any text the program sets, not only numbers.
        setEditable(false);
        setBackground(UIManager.getColor("Panel.background"));
    }

    public NumberDisplayTextField(int columns) {
        this();
        setColumns(columns);
    }
}
