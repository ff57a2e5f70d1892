package bb.gui.swing.renderer;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

/**
 * Shows an exchange rate with its own fraction digits.
 */
public class ExchangeRateRenderer extends bb.gui.swing.NumberRenderer {

    private static final long serialVersionUID = 1L;

    public ExchangeRateRenderer() {
        super();
    }

    protected String formatNumber(Number number) {
        // Built from the number's text, so a double 0.1 stays 0.1, not its binary expansion.
        return ClientUtil.getExchangeRateNumberString(new BigDecimal(number.toString()));
    }
}
