package bb.gui.swing.renderer;

/**
 * Opens the order it names by its number's prefix, as OrderRenderer does: the purchase orders of
 * the purchasing lists, the RMAs of the RMA lists.
 */
public class PoRenderer extends OrderRenderer {

    /**
     * With no own constructor, the default one runs OrderRenderer's, so routing is by prefix.
     */
    private static final long serialVersionUID = 1L;
}
