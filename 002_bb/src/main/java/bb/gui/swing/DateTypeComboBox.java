package bb.gui.swing;

/**
 * A choice of which date of an order a search goes by, such as "CREATE DATE" or "DUEDATE".
 */
public class DateTypeComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public DateTypeComboBox(String[] dateTypes) {
        super(dateTypes, "DateTypeComboBox");
    }

    /**
     * The translated label for one date type, found under the same key prefix the box uses.
     */
    public static String getI18nString(String dateType) {
        return GeneralComboBox.getLabelString("DateTypeComboBox", dateType);
    }
}
