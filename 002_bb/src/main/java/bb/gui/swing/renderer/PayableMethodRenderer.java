package bb.gui.swing.renderer;

import bb.gui.swing.GeneralComboBox;

/**
 * Shows a payment method translated ("PayableMethodComboBox." plus the method), centred.
 */
public class PayableMethodRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public PayableMethodRenderer() {
        super();
    }

    public String getText(Object value) {
        // Null shows empty; other values are labelled from the "PayableMethodComboBox" group.
        return value == null ? "" : GeneralComboBox.getLabelString("PayableMethodComboBox", value);
    }
}
