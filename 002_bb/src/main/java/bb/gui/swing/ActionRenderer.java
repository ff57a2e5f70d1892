package bb.gui.swing;

import java.awt.Component;

/**
 * A hyperlink renderer that acts itself when its link is clicked. The value passed is the cell's
 * value, unless the renderer is a CustomRenderer (the row's record) or an MRPActionRenderer (the
 * row's part).
 */
public interface ActionRenderer {

    /**
     * What value holds depends on the renderer kind, so implementations check its type.
     */
    public void actionPerformed(Component parent, Object value);
}
