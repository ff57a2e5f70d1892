package bb.gui.swing.renderer;

/**
 * Opens the sales order a shipper is to be made from.
 */
public class MakeShipperFromSORenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public MakeShipperFromSORenderer() {
        // A relative name, looked up under the main package of the running application.
        super("sales.so.SalesOrderActionManager", "showSalesOrder");
    }
}
