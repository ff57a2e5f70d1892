package bb.gui.swing.renderer;

/**
 * Shows a number in the user's format, or a text as it is, on the right.
 */
public class BigDecimalAndStringRenderer extends bb.gui.swing.NumberRenderer {

    private static final long serialVersionUID = 1L;

    public BigDecimalAndStringRenderer() {
        // Behaves exactly as NumberRenderer.
        super();
    }
}
