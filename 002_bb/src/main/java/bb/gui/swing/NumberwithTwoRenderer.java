/*
 * Changes only formatNumber, so every path through NumberRenderer (screen, PDF cell and Excel
 * text) shows two fraction digits.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;

/**
 * Shows numbers with two fraction digits.
 */
public class NumberwithTwoRenderer extends NumberRenderer {

    private static final long serialVersionUID = 1L;

    public NumberwithTwoRenderer() {
        super();
    }

    protected String formatNumber(Number number) {
        return ClientUtil.getNumberStringWithTwoDigits(number);
    }
}
