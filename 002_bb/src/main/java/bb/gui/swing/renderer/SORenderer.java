package bb.gui.swing.renderer;

/**
 * Opens the sales order it names.
 */
public class SORenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public SORenderer() {
        // The manager and method are given as strings and are resolved only at run time.
        super("sales.so.SalesOrderActionManager", "showSalesOrder");
    }
}
