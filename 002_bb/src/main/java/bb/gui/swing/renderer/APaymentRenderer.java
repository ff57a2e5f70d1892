package bb.gui.swing.renderer;

/**
 * Opens the payable that a payment line names.
 */
public class APaymentRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public APaymentRenderer() {
        // The manager and method are named by strings, so renaming them is not caught at compile
        // time.
        super("acc.ap.APActionManager", "showAPayble");
    }
}
