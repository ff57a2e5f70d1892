package bb.gui.swing;

/**
 * A price with the company's fraction digits, shown only to users who may see sales prices.
 */
public class PriceControlledDecimalRenderer extends ControlledDecimalRenderer {

    private static final long serialVersionUID = 1L;

    public PriceControlledDecimalRenderer() {
        super();
    }

    public String getText(Object value) {
        // A null value goes to the superclass unmasked, so an empty cell does not show the mask.
        if (value != null && !PermissionPanel.havePricePermission())
            return PermissionPanel.HIDDEN_TEXT;
        return super.getText(value);
    }
}
