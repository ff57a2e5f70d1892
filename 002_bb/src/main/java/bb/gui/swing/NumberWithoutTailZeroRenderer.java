/*
 * Changes only the formatting step of NumberRenderer, so screen text, PDF cells and Excel text all
 * show numbers without trailing zeros.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;

/**
 * Shows numbers without trailing fraction zeros.
 */
public class NumberWithoutTailZeroRenderer extends NumberRenderer {

    private static final long serialVersionUID = 1L;

    public NumberWithoutTailZeroRenderer() {
        super();
    }

    protected String formatNumber(Number number) {
        return ClientUtil.getNumberStringWithoutEndZero(number);
    }
}
