package bb.gui.swing.renderer;

/**
 * Whether the row's part is traceable; yes is a link that shows its traceability.
 */
public class TraceableRenderer extends TracableRenderer {

    private static final long serialVersionUID = 1L;

    public TraceableRenderer() {
        // Adds nothing to TracableRenderer; both spellings stay usable as class names.
        super();
    }
}
