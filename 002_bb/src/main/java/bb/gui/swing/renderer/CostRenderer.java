package bb.gui.swing.renderer;

/**
 * Shows a cost with two fraction digits to users who may see costs.
 */
public class CostRenderer extends bb.gui.swing.CostNumberwithTwoRenderer {

    private static final long serialVersionUID = 1L;

    public CostRenderer() {
        // All formatting comes from the two-digit cost base renderer.
        super();
    }
}
