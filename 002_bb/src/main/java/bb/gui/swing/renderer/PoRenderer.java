package bb.gui.swing.renderer;

/**
 * Opens the purchase order it names.
 */
public class PoRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public PoRenderer() {
        super("pur.po.PurchaseOrderActionManager", "showPurchaseOrder");
    }
}
