package bb.gui.swing.renderer;

/**
 * Opens the RMA receiver it names.
 */
public class RMAReceiverRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public RMAReceiverRenderer() {
        // A relative name, looked up under the running application's main package.
        super("ware.receiving.rmareceiving.RMAReceiverActionManager", "showRMAReceiver");
    }
}
