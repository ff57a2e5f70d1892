package bb.gui.swing;

import javax.swing.SwingConstants;

/**
 * A link cell with its text centred.
 */
public class CenteredHyperRenderer extends DefaultHyperRenderer {

    private static final long serialVersionUID = 1L;

    public CenteredHyperRenderer() {
        // Only the alignment differs from DefaultHyperRenderer.
        super(SwingConstants.CENTER);
    }
}
