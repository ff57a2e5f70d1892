package bb.gui.swing;

/**
 * A choice of "YES" or "NO", shown translated; getValue gives it as a boolean.
 */
public class YesNoComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public static final String YES = "YES";

    public static final String NO = "NO";

    public YesNoComboBox() {
        // Starts on YES.
        this(true);
    }

    public YesNoComboBox(boolean value) {
        super(new String[] { YES, NO });
        setValue(value);
    }

    public boolean getValue() {
        // Any selection but YES reads as false, including no selection at all.
        return YES.equals(getSelectedItem());
    }

    public void setValue(boolean value) {
        setSelectedItem(value ? YES : NO);
    }
}
