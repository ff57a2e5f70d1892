package bb.gui.swing.renderer;

/**
 * Shows the category and sequence of a ledger entry, centred.
 */
public class GLCatAndSequenceRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public GLCatAndSequenceRenderer() {
        // All behaviour comes from the centred base renderer.
        super();
    }
}
