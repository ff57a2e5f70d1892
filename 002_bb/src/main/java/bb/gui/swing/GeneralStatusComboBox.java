package bb.gui.swing;

/**
 * A choice of order statuses, shown translated ("GeneralStatusComboBox." plus the status).
 */
public class GeneralStatusComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public GeneralStatusComboBox() {
        this(new String[] { "ALL", "OPEN", "CLOSED" });
    }

    public GeneralStatusComboBox(String[] statuses) {
        // The prefix is fixed, so subclasses use the same keys ("GeneralStatusComboBox.OPEN") as
        // this class.
        super(statuses, "GeneralStatusComboBox");
    }

    /**
     * The translated label of a status.
     */
    public static String getLabelString(String status) {
        // Gives the same text the list shows, for places without a combo box.
        return GeneralComboBox.getLabelString("GeneralStatusComboBox", status);
    }

    public String getValue() {
        return getText();
    }

    public void setValue(String status) {
        setSelectedItem(status);
    }
}
