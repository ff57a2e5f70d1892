package bb.gui.swing.renderer;

/**
 * Shows an account number, centred.
 */
public class ChartOfAccountRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Behaves exactly as the centred base renderer; only the type differs.
     */
    public ChartOfAccountRenderer() {
        super();
    }
}
