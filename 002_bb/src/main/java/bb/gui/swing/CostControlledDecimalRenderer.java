package bb.gui.swing;

/**
 * A cost with the company's fraction digits, shown only to users who may see inventory costs.
 */
public class CostControlledDecimalRenderer extends ControlledDecimalRenderer {

    private static final long serialVersionUID = 1L;

    public CostControlledDecimalRenderer() {
        super();
    }

    public String getText(Object value) {
        // Null still goes to the parent, so empty cells stay empty instead of showing the hidden
        // mark.
        if (value != null && !PermissionPanel.haveCostPermission())
            return PermissionPanel.HIDDEN_TEXT;
        return super.getText(value);
    }
}
