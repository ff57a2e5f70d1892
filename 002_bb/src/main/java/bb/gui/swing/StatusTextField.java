package bb.gui.swing;

/**
 * Read-only field showing an order status in the user's language.
 */
public class StatusTextField extends DisplayTextField {

    private static final long serialVersionUID = 1L;

    private String status = "";

    public StatusTextField() {
        super();
    }

    public void setText(String status) {
        // Keeps the raw status for getText; null is stored as empty.
        this.status = status == null ? "" : status;
        super.setText(getShowingText(this.status));
    }

    /**
     * The stored status, not its translation.
     */
    public String getText() {
        return status;
    }

    /**
     * The translated text of a status ("GeneralStatusComboBox." plus the status); a status with
     * no translation is shown as it is.
     */
    public static String getShowingText(String status) {
        // A blank status shows as empty rather than being looked up.
        if (status == null || status.trim().length() == 0)
            return "";
        return GeneralStatusComboBox.getLabelString(status);
    }
}
