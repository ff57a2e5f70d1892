/*
 * Stacks the visible children in one column. The size methods add up the children's heights, take
 * the widest child and add the gaps and insets. layoutContainer then places each child at its
 * preferred height from the top inset downward. Children are never shrunk to fit the container's
 * height. The layout keeps no per-component state.
 */
package bb.gui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Lays the visible components out top to bottom in add order, each at its preferred height and,
 * with fillWidth set (the default), as wide as the container.
 */
public class VerticalLayout implements LayoutManager, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The pixels between neighbouring visible components; there is no gap before the first or
     * after the last.
     */
    private int vgap = 0;

    /**
     * When false, each component gets its preferred width, capped at the container's inner width.
     */
    private boolean fillWidth = true;

    public VerticalLayout() {
        this(0, true);
    }

    public VerticalLayout(int vgap) {
        this(vgap, true);
    }

    public VerticalLayout(int vgap, boolean fillWidth) {
        this.vgap = vgap;
        this.fillWidth = fillWidth;
    }

    public int getVgap() {
        return vgap;
    }

    public void setVgap(int vgap) {
        this.vgap = vgap;
    }

    /**
     * Nothing is registered here; the container's children are read afresh each time.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    private Dimension layoutSize(Container parent, boolean preferred) {
        // The tree lock keeps the child list steady during the walk.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int width = 0;
            int height = 0;
            int visible = 0;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                // Hidden components take neither space nor a gap.
                if (!c.isVisible())
                    continue;
                // The minimum size uses the children's minimum sizes.
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
                visible++;
            }
            // Three visible 20-pixel components with vgap 5 give 20*3 + 5*2 = 70, plus the insets.
            if (visible > 1)
                height += vgap * (visible - 1);
            return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            // The inner width after insets; with fillWidth set, every component gets exactly this
            // width.
            int width = parent.getWidth() - insets.left - insets.right;
            int y = insets.top;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                // The height is always the preferred one, so in a shorter container the lower
                // components run past the bottom.
                c.setBounds(insets.left, y, fillWidth ? width : Math.min(width, d.width), d.height);
                // The gap added after the last component is never used.
                y += d.height + vgap;
            }
        }
    }
}
