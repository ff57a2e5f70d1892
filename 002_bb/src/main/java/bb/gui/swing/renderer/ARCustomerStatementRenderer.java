package bb.gui.swing.renderer;

/**
 * Opens the invoice of a customer statement line.
 */
public class ARCustomerStatementRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public ARCustomerStatementRenderer() {
        super("acc.ar.ARInvoiceActionManager", "showARInvoice");
    }
}
