/*
 * Shows the value left-aligned with the superclass's text, adding nothing of its own.
 */
package bb.gui.swing.renderer;

/**
 * Shows one reference document.
 */
public class SingleRefDocRenderer extends bb.gui.swing.LeftRenderer {

    private static final long serialVersionUID = 1L;

    public SingleRefDocRenderer() {
        super();
    }
}
