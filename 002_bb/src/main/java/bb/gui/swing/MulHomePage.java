package bb.gui.swing;

import javax.swing.JPanel;

/**
 * Several home page entries stacked in one place of a group.
 */
public class MulHomePage extends JPanel {

    private static final long serialVersionUID = 1L;

    public MulHomePage() {
        super(new VerticalLayout(2));
        // Not opaque, so the group's background shows between the entries.
        setOpaque(false);
    }
}
