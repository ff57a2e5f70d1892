package bb.gui.swing.renderer;

/**
 * Shows a check number, centred.
 */
public class CheckRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Adds no behaviour to the centred base renderer.
     */
    public CheckRenderer() {
        super();
    }
}
