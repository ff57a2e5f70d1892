package bb.gui.swing;

/**
 * A price with two fraction digits, shown only to users who may see sales prices.
 */
public class PriceNumberwithTwoRenderer extends NumberwithTwoRenderer {

    private static final long serialVersionUID = 1L;

    public PriceNumberwithTwoRenderer() {
        super();
    }

    public String getText(Object value) {
        // Null skips the check and renders as the superclass does, without the mask.
        if (value != null && !PermissionPanel.havePricePermission())
            return PermissionPanel.HIDDEN_TEXT;
        return super.getText(value);
    }
}
