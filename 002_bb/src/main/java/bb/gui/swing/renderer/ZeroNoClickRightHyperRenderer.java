package bb.gui.swing.renderer;

import bb.gui.swing.NumberCenteredHyperRenderer;

import javax.swing.SwingConstants;

/**
 * A number link on the right; zero is not a link.
 */
public class ZeroNoClickRightHyperRenderer extends NumberCenteredHyperRenderer {

    private static final long serialVersionUID = 1L;

    public ZeroNoClickRightHyperRenderer() {
        super(false);
        // Set after super, so right alignment replaces whatever alignment the superclass set.
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
