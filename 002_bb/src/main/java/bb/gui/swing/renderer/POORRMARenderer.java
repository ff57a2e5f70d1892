package bb.gui.swing.renderer;

/**
 * Opens the purchase order or RMA it names.
 */
public class POORRMARenderer extends OrderRenderer {

    private static final long serialVersionUID = 1L;

    public POORRMARenderer() {
        // Routing is OrderRenderer's, by number prefix, so any order type can open.
        super();
    }
}
