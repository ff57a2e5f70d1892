package bb.gui.swing.renderer;

import bb.gui.swing.ActionRenderer;

/**
 * A link renderer whose action gets the row's record as its value.
 */
public interface CustomRenderer extends ActionRenderer {
}
