package bb.gui.swing.renderer;

/**
 * Shows a nonproductive picking number, centred.
 */
public class NonproductivePickingRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Adds no behaviour to the centred base renderer.
     */
    public NonproductivePickingRenderer() {
        super();
    }
}
