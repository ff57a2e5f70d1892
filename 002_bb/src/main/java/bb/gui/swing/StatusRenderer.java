package bb.gui.swing;

import javax.swing.SwingConstants;

/**
 * Shows an order status in the user's language, centred.
 */
public class StatusRenderer extends BB2TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public StatusRenderer() {
        super(SwingConstants.CENTER);
    }

    public String getText(Object value) {
        // Uses the same translation as StatusTextField, so cells and fields read alike.
        return value == null ? "" : StatusTextField.getShowingText(value.toString());
    }
}
