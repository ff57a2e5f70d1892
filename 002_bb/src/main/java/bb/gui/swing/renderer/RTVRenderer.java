package bb.gui.swing.renderer;

/**
 * Opens the RTV it names.
 */
public class RTVRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public RTVRenderer() {
        // A relative name, resolved under the application's main package.
        super("pur.rtv.RTVActionManager", "showRtv");
    }
}
