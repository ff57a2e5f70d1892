package bb.gui.swing.renderer;

/**
 * Opens the general ledger entry that voided an unbilled entry.
 */
public class VoidUnBilledGLRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public VoidUnBilledGLRenderer() {
        // Same manager and method as the other void general ledger renderers.
        super("bb.gui.acc.gl.GLActionManager", "showGLDetailUI");
    }
}
