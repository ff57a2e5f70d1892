package bb.gui.swing;

import javax.swing.SwingConstants;

/**
 * A link cell with its text on the left.
 */
public class LeftHyperRenderer extends DefaultHyperRenderer {

    private static final long serialVersionUID = 1L;

    public LeftHyperRenderer() {
        // Only the alignment differs from DefaultHyperRenderer.
        super(SwingConstants.LEFT);
    }
}
