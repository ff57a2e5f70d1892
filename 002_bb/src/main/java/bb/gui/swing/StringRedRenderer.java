package bb.gui.swing;

import java.awt.Color;

/**
 * Shows the cell's text in red.
 */
public class StringRedRenderer extends ColorfulRenderer {

    private static final long serialVersionUID = 1L;

    public StringRedRenderer() {
        // Only the colour is set here; the rest comes from ColorfulRenderer.
        super(Color.RED);
    }
}
