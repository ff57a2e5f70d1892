package bb.gui.swing;

/**
 * A choice of true or false, shown as yes and no, with an empty choice for "either" where
 * allowed; getSelectedItem gives a Boolean, or null for the empty choice.
 */
public class BooleanComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public BooleanComboBox(boolean value, boolean withEmpty) {
        super(withEmpty ? new Object[] { "", Boolean.TRUE, Boolean.FALSE } : new Object[] { Boolean.TRUE, Boolean.FALSE },
                "YesNoComboBox");
        // The initial value is always selected, even when the empty choice is offered.
        setSelectedItem(Boolean.valueOf(value));
    }

    public String getLabelString(Object item) {
        if (item instanceof Boolean)
            return GeneralComboBox.getLabelString("YesNoComboBox", ((Boolean) item).booleanValue() ? YesNoComboBox.YES
                    : YesNoComboBox.NO);
        return "";
    }

    public Object getSelectedItem() {
        Object item = super.getSelectedItem();
        // The empty-string choice is reported as null, so callers only ever see true, false or
        // null.
        return item instanceof Boolean ? item : null;
    }
}
