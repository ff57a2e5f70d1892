package bb.gui.swing.renderer;

/**
 * Opens the general ledger entry it names.
 */
public class GeneralLedgerRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public GeneralLedgerRenderer() {
        // A "bb." name, so it is loaded as given.
        super("bb.gui.acc.gl.GLActionManager", "showGLDetailUI");
    }
}
