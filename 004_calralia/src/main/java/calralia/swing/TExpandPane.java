/*
 * Wraps one content component in a BorderLayout with a small grey handle strip on one edge.
 * Expanding or collapsing only changes whether the content is visible, so the handle always stays
 * laid out and the pane shrinks down to it. A click on the handle toggles the state. With the
 * inductive flag set, entering the handle expands the pane. One shared exit listener, on the pane,
 * the content and the handle, collapses the pane once the pointer, converted into pane
 * coordinates, lies outside the pane.
 */
package calralia.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A pane that shows its content, or only a thin handle when collapsed. A click on the handle
 * opens or closes it; an inductive pane opens while the mouse is over it. The position (1 top,
 * 2 bottom, 3 left, 4 right) puts the handle on the side away from the window edge.
 */
public class TExpandPane extends JPanel {

    private static final int HANDLE = 5;

    private JComponent content;
    private boolean expand;
    private boolean inductive;
    private JPanel handle = new JPanel();

    public TExpandPane(JComponent content, int position, boolean expand, boolean inductive) {
        super(new BorderLayout());
        this.content = content;
        this.inductive = inductive;
        handle.setPreferredSize(new Dimension(HANDLE, HANDLE));
        handle.setBackground(new Color(160, 160, 160));
        handle.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        add(content, BorderLayout.CENTER);
        String side = BorderLayout.SOUTH;
        // Position 1 and any value other than 2, 3 or 4 keep the handle at SOUTH.
        if (position == 2) {
            side = BorderLayout.NORTH;
        } else if (position == 3) {
            side = BorderLayout.EAST;
        } else if (position == 4) {
            side = BorderLayout.WEST;
        }
        add(handle, side);
        handle.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                setExpand(!isExpand());
            }

            public void mouseEntered(MouseEvent e) {
                if (TExpandPane.this.inductive) {
                    setExpand(true);
                }
            }
        });
        // One listener serves all three components because moving between the handle and the
        // content also fires an exit. Only a point outside the pane's own bounds counts as
        // leaving, so such moves do not collapse it.
        MouseAdapter leave = new MouseAdapter() {
            public void mouseExited(MouseEvent e) {
                if (TExpandPane.this.inductive && isExpand()) {
                    java.awt.Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), TExpandPane.this);
                    if (!contains(p)) {
                        setExpand(false);
                    }
                }
            }
        };
        addMouseListener(leave);
        content.addMouseListener(leave);
        handle.addMouseListener(leave);
        // The expand field is first set here, last, so the content's visibility matches the flag
        // from the start.
        setExpand(expand);
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        content.setVisible(expand);
        // Hiding the content changes the BorderLayout's preferred size, so the pane must be
        // revalidated for its parent to lay it out again at the new size.
        revalidate();
        repaint();
    }

    public boolean isInductive() {
        return inductive;
    }

    public void setInductive(boolean inductive) {
        this.inductive = inductive;
    }

    public JComponent getContent() {
        return content;
    }
}
