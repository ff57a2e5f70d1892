package bb.gui.swing.homepage;

import bb.gui.swing.VerticalLayout;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One column of search entries on a home page, top to bottom. A null pane with a text adds a
 * heading.
 */
public class HomePageGroupPane extends JPanel {

    private static final long serialVersionUID = 1L;

    public HomePageGroupPane() {
        // Children are stacked top to bottom, and the 10 px empty border keeps them clear of the
        // grid cell's edges.
        super(new VerticalLayout(5));
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public void addSearchPane(JComponent pane) {
        // A null pane is skipped, so addSearchPane(null, title) adds only the heading.
        if (pane != null)
            add(pane);
    }

    /**
     * Puts the pane at the index among the entries added so far.
     */
    public void addSearchPane(JComponent pane, int index) {
        // An index past the end is cut to the component count, so the pane is appended instead of
        // throwing.
        if (pane != null)
            add(pane, Math.min(index, getComponentCount()));
    }

    public void addSearchPane(JComponent pane, String title) {
        // With a null title, no heading is added. Otherwise the heading is bold, has 8 px of space
        // above it, and is underlined in the label's own text colour.
        if (title != null) {
            JLabel label = new JLabel(title);
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0),
                    BorderFactory.createMatteBorder(0, 0, 1, 0, label.getForeground())));
            add(label);
        }
        addSearchPane(pane);
    }
}
