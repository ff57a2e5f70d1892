package bb.gui.swing.renderer;

import javax.swing.SwingConstants;

/**
 * Shows the cell's text centred from top to bottom, for rows taller than one line.
 */
public class VerticalCenterRenderer extends bb.gui.swing.LeftRenderer {

    private static final long serialVersionUID = 1L;

    public VerticalCenterRenderer() {
        super();
    }

    {
        // Set in an instance initializer, so every constructor, present or added, gets it.
        setVerticalAlignment(SwingConstants.CENTER);
    }
}
