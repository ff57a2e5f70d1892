package bb.gui.swing.renderer;

/**
 * Shows a payment number, centred.
 */
public class PaymentRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public PaymentRenderer() {
        // Adds no behaviour to the centred base renderer.
        super();
    }
}
