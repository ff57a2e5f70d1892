package bb.gui.swing;

import bb.gui.ClientUtil;

/**
 * Shows numbers with the company's number of fraction digits.
 */
public class ControlledDecimalRenderer extends NumberRenderer {

    private static final long serialVersionUID = 1L;

    public ControlledDecimalRenderer() {
        super();
    }

    protected String formatNumber(Number number) {
        // Built from the number's text, so a Double 0.1 becomes exactly 0.1, not its binary
        // expansion.
        return ClientUtil.getNumberStringControlledDecimal(new java.math.BigDecimal(number.toString()));
    }
}
