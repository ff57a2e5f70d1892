package bb.gui.swing.renderer;

/**
 * Opens the buyer code it names.
 */
public class BuyerCodeRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public BuyerCodeRenderer() {
        // The full class name is given here, unlike the module-relative names of the other
        // document renderers.
        super("bb.gui.company.BuyerCodeActionManager", "showBuyer");
    }
}
