package bb.gui.swing.renderer;

/**
 * Shows an amount in another currency.
 */
public class CurrencyExchangeRenderer extends bb.gui.swing.NumberRenderer {

    private static final long serialVersionUID = 1L;

    public CurrencyExchangeRenderer() {
        // Formats with the plain number renderer; no conversion happens here.
        super();
    }
}
