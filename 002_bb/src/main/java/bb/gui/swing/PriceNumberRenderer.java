package bb.gui.swing;

/**
 * A price: shown only to users who may see sales prices.
 */
public class PriceNumberRenderer extends NumberRenderer {

    private static final long serialVersionUID = 1L;

    public PriceNumberRenderer() {
        super();
    }

    public String getText(Object value) {
        // Empty cells are not masked; only a present price is hidden from users without
        // permission.
        if (value != null && !PermissionPanel.havePricePermission())
            return PermissionPanel.HIDDEN_TEXT;
        return super.getText(value);
    }
}
