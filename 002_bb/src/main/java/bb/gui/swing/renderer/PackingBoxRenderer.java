package bb.gui.swing.renderer;

/**
 * Shows a packing box number, centred.
 */
public class PackingBoxRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public PackingBoxRenderer() {
        // Adds no behaviour to the centred base renderer.
        super();
    }
}
