package bb.gui.swing.renderer;

/**
 * Shows a gate card number, centred.
 */
public class GateCardRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public GateCardRenderer() {
        // Adds no behaviour to the centred base renderer.
        super();
    }
}
