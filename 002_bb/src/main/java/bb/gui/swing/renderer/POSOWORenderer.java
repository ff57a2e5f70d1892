package bb.gui.swing.renderer;

/**
 * Opens the purchase, sales or work order it names.
 */
public class POSOWORenderer extends OrderRenderer {

    private static final long serialVersionUID = 1L;

    public POSOWORenderer() {
        // Routing by prefix is inherited unchanged from OrderRenderer.
        super();
    }
}
