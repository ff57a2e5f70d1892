package calralia.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Specialized layout manager for typical property editors, which consist of label-value component pairs. Components at even
 * indices are laid out in a left column as wide as the widest of them; components at odd indices are placed to their right,
 * <code>hgap</code> pixels apart, and take the remaining width of the container. Rows are separated by <code>vgap</code> pixels.
 * If enabled, the last value component is stretched to the remaining height of the container.
 */
public class LabelValueLayout
        implements LayoutManager, java.io.Serializable {

    private int hgap = 10;
    private int vgap = 2;
    private boolean expandLastComponent = true;

    /**
     * Creates a new layout with default settings.
     */
    public LabelValueLayout() {
    }

    public LabelValueLayout(boolean expandLastComponent) {
        this.expandLastComponent = expandLastComponent;
    }

    public LabelValueLayout(int hgap, int vgap, boolean expandLastComponent) {
        this.hgap = hgap;
        this.vgap = vgap;
        this.expandLastComponent = expandLastComponent;
    }

    /**
     * Creates a new layout with the specified horizontal and vertical gaps between adjacent components.
     *
     * @param hgap the horizontal gap in pixels.
     * @param vgap the vertical gap in pixels.
     */
    public LabelValueLayout(int hgap, int vgap) {
        this.hgap = hgap;
        this.vgap = vgap;
    }

    /**
     * This method does nothing, the layout does not perform component tracking.
     *
     * @param comp Ignored.
     */
    public void removeLayoutComponent(Component comp) {
        // layout does not track components, does nothing
    }

    /**
     * Causes this container to lay out its components. The layout manager computes the required size of all pairs of the
     * container's components and sets the location, height and width of all components accordingly. This method is called when the
     * layout manager should lay out its components. This typically happens when the container is being resized to the given
     * dimension.
     *
     * @param target the container to lay out.
     */
    public void layoutContainer(Container target) {
        // Holds the tree lock so the components cannot change while they are being laid out.
        synchronized (target.getTreeLock()) {

            Insets insets = target.getInsets();
            int nmembers = target.getComponentCount();
            int width = 0;
            Component m;

            // The label column is as wide as the widest visible even-index component.
            for (int i = 0; i < nmembers; i++) {
                m = target.getComponent(i);
                if (m.isVisible()) {
                    if (i % 2 == 0) {
                        width = Math.max(width, m.getPreferredSize().width);
                    }
                }
            }

            int height = insets.top;
            for (int i = 0; i < nmembers; i++) {
                m = target.getComponent(i);
                if (m.isVisible()) {
                    if (i % 2 == 0) {
                        m.setSize(width, m.getPreferredSize().height);
                        m.setLocation(insets.left, height);
                    }
                }
                // Only odd-index (value) components move the row down, so a label with no value
                // after it does not advance height.
                if (m.isVisible()) {
                    if (i % 2 == 1) {
                        // The value takes whatever width the label column, gap and insets leave,
                        // even if that is smaller than its preferred width.
                        int n = target.getSize().width - width - hgap - insets.left - insets.right;
                        int h = target.getHeight() - height - insets.bottom;
                        // Only a visible last component with an odd index is stretched. When the
                        // last component is a label, nothing is stretched.
                        if (expandLastComponent && i == nmembers - 1) {
                            m.setSize(n, h);
                        } else {
                            m.setSize(n, m.getPreferredSize().height);
                        }
                        m.setLocation(insets.left + width + hgap, height);
                        // The row advances by the value's preferred height even when it was
                        // stretched, and label heights are never counted.
                        height += vgap + m.getPreferredSize().height;
                    }
                }
            }
        }
    }

    /**
     * This method does nothing, the layout does not perform component tracking.
     *
     * @param name Ignored.
     * @param comp Ignored.
     */
    public void addLayoutComponent(String name, Component comp) {
        // layout does not track components, does nothing
    }

    /**
     * Calculates the minimum size from the minimum sizes of the visible components of the container.
     * @param target the container to calculate the minimum size for.
     */
    public Dimension minimumLayoutSize(Container target) {

        int nmembers = target.getComponentCount();
        Insets insets = target.getInsets();
        int leftwidth = 0, rightwidth = 0;
        int height = 0;
        Component m;

        for (int i = 0; i < nmembers; i++) {
            m = target.getComponent(i);
            if (!m.isVisible()) {
                continue;
            }

            if (i % 2 == 0) {
                leftwidth = Math.max(leftwidth, m.getMinimumSize().width);
            } else {
                rightwidth = Math.max(rightwidth, m.getMinimumSize().width);
                height += m.getMinimumSize().height;
            }
        }

        int x = leftwidth + rightwidth + insets.left + insets.right + hgap;
        // One vgap is counted for each pair, including hidden pairs. For example, 5 components
        // give 2 gaps.
        int y = height + insets.top + insets.bottom + (nmembers / 2) * vgap;
        return new Dimension(x, y);

    }

    /**
     * Calculates the preferred size.
     *
     * @param target the container to calculate the preferred size for.
     * @return The preferred size (width, height) of this layout manager.
     */
    public Dimension preferredLayoutSize(Container target) {

        int nmembers = target.getComponentCount();
        Insets insets = target.getInsets();
        int leftwidth = 0, rightwidth = 0;
        int height = 0;
        Component m;

        for (int i = 0; i < nmembers; i++) {
            m = target.getComponent(i);
            if (!m.isVisible()) {
                continue;
            }

            if (i % 2 == 0) {
                leftwidth = Math.max(leftwidth, m.getPreferredSize().width);
                // A label with no value after it adds its own height, because no value row
                // accounts for it.
                if (i == nmembers - 1) {
                    height += m.getPreferredSize().height;
                }
            } else {
                rightwidth = Math.max(rightwidth, m.getPreferredSize().width);
                height += m.getPreferredSize().height;
            }
        }

        int x = leftwidth + rightwidth + insets.left + insets.right + hgap;
        int y = height + insets.top + insets.bottom + (nmembers / 2) * vgap;
        return new Dimension(x, y);

    }
}
