package bb.gui.swing.renderer;

/**
 * Opens the sales order of a boilerplate line.
 */
public class SOBPRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public SOBPRenderer() {
        // Same manager and method as SORenderer, under a separate class name.
        super("sales.so.SalesOrderActionManager", "showSalesOrder");
    }
}
