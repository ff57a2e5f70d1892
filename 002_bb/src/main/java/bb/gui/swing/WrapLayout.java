/*
 * Computes sizes by simulating FlowLayout's row wrapping against the width available, and leaves
 * the actual placing to FlowLayout's layoutContainer. The width comes from the first ancestor,
 * starting with the target, whose width is not zero. If none is found, everything counts as one
 * row.
 */
package bb.gui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A FlowLayout whose preferred size follows the wrapped rows, so a container that is narrower
 * than its components grows in height instead of cutting them off.
 */
public class WrapLayout extends FlowLayout {

    private static final long serialVersionUID = 1L;

    public WrapLayout() {
        super();
    }

    public WrapLayout(int align) {
        super(align);
    }

    public WrapLayout(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
    }

    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    public Dimension minimumLayoutSize(Container target) {
        Dimension minimum = layoutSize(target, false);
        // The minimum is reported one gap plus one pixel narrower than the rows need.
        minimum.width -= (getHgap() + 1);
        return minimum;
    }

    private Dimension layoutSize(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            Container container = target;
            // A target that has not been sized yet borrows the width of its nearest sized
            // ancestor.
            while (container.getSize().width == 0 && container.getParent() != null) {
                container = container.getParent();
            }
            int targetWidth = container.getSize().width;
            if (targetWidth == 0)
                targetWidth = Integer.MAX_VALUE;

            int hgap = getHgap();
            int vgap = getVgap();
            Insets insets = target.getInsets();
            // FlowLayout leaves hgap at both edges; a width of 300 with no insets and hgap 5
            // leaves 290.
            int maxWidth = targetWidth - (insets.left + insets.right + hgap * 2);

            Dimension dim = new Dimension(0, 0);
            int rowWidth = 0;
            int rowHeight = 0;
            for (int i = 0; i < target.getComponentCount(); i++) {
                Component m = target.getComponent(i);
                if (!m.isVisible())
                    continue;
                Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
                // With maxWidth 290 and hgap 5, widths of 100, 100 and 100 give rows of 205 and
                // 100, because 205 + 100 > 290.
                if (rowWidth + d.width > maxWidth) {
                    addRow(dim, rowWidth, rowHeight);
                    rowWidth = 0;
                    rowHeight = 0;
                }
                // The gap goes only between components in the same row.
                if (rowWidth != 0)
                    rowWidth += hgap;
                rowWidth += d.width;
                rowHeight = Math.max(rowHeight, d.height);
            }
            // Closes the last row; with no visible components this adds a row of zero height.
            addRow(dim, rowWidth, rowHeight);

            dim.width += insets.left + insets.right + hgap * 2;
            // Adds vgap above and below the rows, as FlowLayout places them.
            dim.height += insets.top + insets.bottom + vgap * 2;

            Container scrollPane = SwingUtilities.getAncestorOfClass(JScrollPane.class, target);
            // Inside a scroll pane, once the target is valid, the width shrinks so the preferred
            // size does not hold the view at its current row width.
            if (scrollPane != null && target.isValid())
                dim.width -= (hgap + 1);
            return dim;
        }
    }

    private void addRow(Dimension dim, int rowWidth, int rowHeight) {
        // The widest row sets the width.
        dim.width = Math.max(dim.width, rowWidth);
        // vgap goes only between rows, never above the first.
        if (dim.height > 0)
            dim.height += getVgap();
        dim.height += rowHeight;
    }
}
