package bb.gui.swing.renderer;

/**
 * Shows a time card number, centred.
 */
public class TimeCartRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public TimeCartRenderer() {
        // Adds nothing to CenteredRenderer beyond its own class name.
        super();
    }
}
