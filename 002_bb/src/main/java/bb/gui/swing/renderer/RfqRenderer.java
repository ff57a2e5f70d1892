package bb.gui.swing.renderer;

/**
 * The RFQ link renderer of the application package, under the name its users import.
 */
public class RfqRenderer extends bb.app.lite2.swing.RfqRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Adds nothing to the superclass; only the package and class name differ.
     */
    public RfqRenderer() {
        super();
    }
}
