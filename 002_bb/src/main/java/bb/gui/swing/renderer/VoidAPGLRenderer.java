package bb.gui.swing.renderer;

/**
 * Opens the general ledger entry that voided a payable.
 */
public class VoidAPGLRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public VoidAPGLRenderer() {
        // Same manager and method as the other void general ledger renderers.
        super("bb.gui.acc.gl.GLActionManager", "showGLDetailUI");
    }
}
