package bb.gui.swing.renderer;

/**
 * Opens the payable of a vendor statement line.
 */
public class APVenderStatementRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public APVenderStatementRenderer() {
        super("acc.ap.APActionManager", "showAPayble");
    }
}
