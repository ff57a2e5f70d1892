package bb.gui.swing.renderer;

/**
 * Opens the work order it names.
 */
public class WORenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public WORenderer() {
        // Unlike most renderers here, the manager is named with its full bb.gui package.
        super("bb.gui.wo.workorder.WorkOrderActionManager", "showWorkOrder");
    }
}
