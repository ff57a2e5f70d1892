package bb.gui.swing;

import bb.gui.i18n.BB2Translator;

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
     * The translated text of a status, looked up as "Status." plus the status without spaces; a
     * status with no translation is shown as it is.
     */
    public static String getShowingText(String status) {
        if (status == null || status.trim().length() == 0)
            return "";
        String key = "Status." + status.replaceAll(" ", "");
        String text = BB2Translator.getString(key);
        if (text == null || text.equals(key))
            return status;
        return text;
    }
}
