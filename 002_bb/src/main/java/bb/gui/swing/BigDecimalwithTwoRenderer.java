package bb.gui.swing;

import bb.gui.ClientUtil;

/**
 * Shows numbers with two fraction digits; zero shows as an empty cell unless showZero is set.
 */
public class BigDecimalwithTwoRenderer extends NumberRenderer {

    private static final long serialVersionUID = 1L;

    private boolean showZero = false;

    public BigDecimalwithTwoRenderer() {
        super();
    }

    public void setShowZero(boolean showZero) {
        this.showZero = showZero;
    }

    protected String formatNumber(Number number) {
        // The number is compared as a double, so zero at any scale, such as 0.00, shows as empty.
        if (!showZero && number.doubleValue() == 0)
            return "";
        return ClientUtil.getNumberStringWithTwoDigits(number);
    }
}
