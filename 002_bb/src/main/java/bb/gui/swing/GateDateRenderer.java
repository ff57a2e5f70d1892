package bb.gui.swing;

/**
 * Shows the date of a gate card entry.
 */
public class GateDateRenderer extends DateRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Draws exactly as DateRenderer does; only the type differs.
     */
    public GateDateRenderer() {
        super();
    }
}
