package bb.gui.swing.renderer;

/**
 * Shows a vendor category, centred.
 */
public class VendorCategoryRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public VendorCategoryRenderer() {
        // Adds nothing to CenteredRenderer beyond its own class name.
        super();
    }
}
