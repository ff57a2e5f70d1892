package bb.gui.swing.renderer;

/**
 * Shows a currency code, centred.
 */
public class CurrencyRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public CurrencyRenderer() {
        // Adds nothing to the centred base renderer.
        super();
    }
}
