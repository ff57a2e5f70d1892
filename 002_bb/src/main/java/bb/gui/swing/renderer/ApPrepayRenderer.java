package bb.gui.swing.renderer;

/**
 * Opens the AP prepayment it names.
 */
public class ApPrepayRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public ApPrepayRenderer() {
        super("pur.po.PurchaseOrderActionManager", "showApPrepayUI");
    }
}
