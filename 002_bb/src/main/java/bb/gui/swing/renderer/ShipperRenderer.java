/*
 * Makes the cell a link that opens the shipper through the named action manager.
 */
package bb.gui.swing.renderer;

/**
 * Opens the shipper it names.
 */
public class ShipperRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public ShipperRenderer() {
        super("ware.shipping.ShipperActionManager", "showShipper");
    }
}
