package bb.gui.swing.renderer;

/**
 * Shows the description of a permission.
 */
public class PermissionDescriptionRenderer extends bb.gui.swing.LeftRenderer {

    private static final long serialVersionUID = 1L;

    public PermissionDescriptionRenderer() {
        // Behaves exactly as the left-aligned base renderer.
        super();
    }
}
