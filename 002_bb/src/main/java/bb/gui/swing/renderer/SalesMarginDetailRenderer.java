package bb.gui.swing.renderer;

/**
 * Shows a sales margin with two fraction digits.
 */
public class SalesMarginDetailRenderer extends bb.gui.swing.NumberwithTwoRenderer {

    private static final long serialVersionUID = 1L;

    public SalesMarginDetailRenderer() {
        // All formatting comes from NumberwithTwoRenderer; this class only adds a name.
        super();
    }
}
