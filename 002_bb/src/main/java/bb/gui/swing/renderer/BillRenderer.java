package bb.gui.swing.renderer;

/**
 * Shows a bill number, centred.
 */
public class BillRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public BillRenderer() {
        // Behaves exactly as CenteredRenderer.
        super();
    }
}
