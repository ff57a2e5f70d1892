/*
 * Makes the cell a link handled by the receiver action manager's createReceiver method.
 */
package bb.gui.swing.renderer;

/**
 * Opens the receiver it names.
 */
public class ReceiverRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public ReceiverRenderer() {
        super("ware.receiving.ReceiverActionManager", "createReceiver");
    }
}
