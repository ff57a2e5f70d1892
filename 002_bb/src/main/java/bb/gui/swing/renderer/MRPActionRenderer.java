package bb.gui.swing.renderer;

import bb.gui.swing.ActionRenderer;

/**
 * A link renderer whose action gets the row's part (a BB2Part or PartPK) as its value.
 */
public interface MRPActionRenderer extends ActionRenderer {
}
