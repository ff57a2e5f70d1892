package bb.gui.swing.renderer;

/**
 * Opens the AR invoice it names.
 */
public class InvoiceRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public InvoiceRenderer() {
        // A relative name, resolved under the running application's main package.
        super("acc.ar.ARInvoiceActionManager", "showARInvoice");
    }
}
