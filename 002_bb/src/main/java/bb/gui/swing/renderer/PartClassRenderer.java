package bb.gui.swing.renderer;

/**
 * Shows a part class, centred.
 */
public class PartClassRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public PartClassRenderer() {
        // Behaves exactly as the centred base renderer.
        super();
    }
}
