package bb.gui.swing.renderer;

/**
 * Opens the AR prepayment it names.
 */
public class ArPrepayRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public ArPrepayRenderer() {
        super("sales.so.SalesOrderActionManager", "showArPrepayUI");
    }
}
