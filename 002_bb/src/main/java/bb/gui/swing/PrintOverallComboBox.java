package bb.gui.swing;

/**
 * Whether discounts print for each line item or overall; getValue is true for overall.
 */
public class PrintOverallComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public static final String LINE_ITEM = "Line-Item";

    public static final String OVERALL = "Overall";

    public PrintOverallComboBox() {
        super(new String[] { LINE_ITEM, OVERALL });
    }

    public boolean getValue() {
        // Any selection other than OVERALL, including none, reads as line-item (false).
        return OVERALL.equals(getSelectedItem());
    }

    public void setValue(boolean overall) {
        setSelectedItem(overall ? OVERALL : LINE_ITEM);
    }
}
