/*
 * Computes sizes from the container's children on every call, so it keeps no per-container state
 * and the add and remove callbacks do nothing. Child i belongs to row i/2 and column i%2;
 * getRowHeights and getColumnWidth scan those slots, skipping hidden children, and layoutSize sums
 * them for the preferred and minimum sizes. layoutContainer always lays out at preferred heights,
 * gives the field column whatever width remains, and hands any spare height to the last visible
 * row when fillLastRow is set.
 */
package bb.gui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * Two-column form layout: components are placed in the order they are added, a label in the
 * first column and its field in the second, one pair a row. The label column is as wide as its
 * widest label, the field column takes the rest of the width. Constraints given to add are
 * ignored. With fillLastRow set, the last row also takes the height left over.
 */
public class TableLayout implements LayoutManager2, Serializable {

    private static final long serialVersionUID = 1L;

    private int hgap = 10;

    private int vgap = 0;

    private boolean fillLastRow = false;

    public TableLayout() {
        this(10, 0, false);
    }

    public TableLayout(boolean fillLastRow) {
        this(10, 0, fillLastRow);
    }

    public TableLayout(int hgap, int vgap) {
        this(hgap, vgap, false);
    }

    public TableLayout(int hgap, int vgap, boolean fillLastRow) {
        this.hgap = hgap;
        this.vgap = vgap;
        this.fillLastRow = fillLastRow;
    }

    public int getHgap() {
        return hgap;
    }

    public void setHgap(int hgap) {
        this.hgap = hgap;
    }

    public int getVgap() {
        return vgap;
    }

    public void setVgap(int vgap) {
        this.vgap = vgap;
    }

    public boolean isFillLastRow() {
        return fillLastRow;
    }

    public void setFillLastRow(boolean fillLastRow) {
        this.fillLastRow = fillLastRow;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * A row whose two components are both hidden takes no height and no gap.
     */
    private int[] getRowHeights(Container parent, boolean preferred) {
        int count = parent.getComponentCount();
        // (count + 1) / 2 rounds up, so an odd last label still gets its own row: 5 children give
        // 3 rows.
        int[] heights = new int[(count + 1) / 2];
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            // Integer division maps both children of a pair to one row: children 4 and 5 both set
            // row 2.
            heights[i / 2] = Math.max(heights[i / 2], d.height);
        }
        return heights;
    }

    private boolean isRowVisible(Container parent, int row) {
        int count = parent.getComponentCount();
        for (int i = row * 2; i < Math.min(count, row * 2 + 2); i++) {
            if (parent.getComponent(i).isVisible())
                return true;
        }
        return false;
    }

    private int getColumnWidth(Container parent, int column, boolean preferred) {
        int width = 0;
        int count = parent.getComponentCount();
        // Starting at the column index and stepping by two visits only labels (column 0) or only
        // fields (column 1).
        for (int i = column; i < count; i += 2) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            width = Math.max(width, d.width);
        }
        return width;
    }

    private Dimension layoutSize(Container parent, boolean preferred) {
        // The tree lock keeps the child list stable while it is read several times.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int[] heights = getRowHeights(parent, preferred);
            int height = 0;
            int visibleRows = 0;
            for (int i = 0; i < heights.length; i++) {
                if (isRowVisible(parent, i)) {
                    height += heights[i];
                    visibleRows++;
                }
            }
            // Gaps fall only between visible rows: three visible rows with vgap 2 add 4 pixels.
            if (visibleRows > 1)
                height += vgap * (visibleRows - 1);
            // hgap is added even when a column is empty, matching the offset layoutContainer uses
            // to place fields.
            int width = getColumnWidth(parent, 0, preferred) + hgap + getColumnWidth(parent, 1, preferred);
            return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int count = parent.getComponentCount();
            int[] heights = getRowHeights(parent, true);
            int labelWidth = getColumnWidth(parent, 0, true);
            // Example: a 300-wide parent with 5-pixel insets on each side, labels 80 wide and hgap
            // 10 leaves 300 - 5 - 5 - 80 - 10 = 200 for fields; a negative result is clamped to
            // zero.
            int fieldWidth = parent.getWidth() - insets.left - insets.right - labelWidth - hgap;
            if (fieldWidth < 0)
                fieldWidth = 0;

            int lastVisible = -1;
            for (int i = 0; i < heights.length; i++) {
                if (isRowVisible(parent, i))
                    lastVisible = i;
            }
            if (fillLastRow && lastVisible >= 0) {
                // used is the preferred content height including gaps, so extra is only the space
                // beyond it; a parent shorter than preferred adds nothing, because only a positive
                // extra is applied.
                int used = layoutSize(parent, true).height - insets.top - insets.bottom;
                int extra = parent.getHeight() - insets.top - insets.bottom - used;
                if (extra > 0)
                    heights[lastVisible] += extra;
            }

            int y = insets.top;
            for (int row = 0; row < heights.length; row++) {
                // Hidden rows are skipped entirely, so they take neither height nor a gap, and
                // their components keep their old bounds.
                if (!isRowVisible(parent, row))
                    continue;
                int index = row * 2;
                Component label = parent.getComponent(index);
                label.setBounds(insets.left, y, labelWidth, heights[row]);
                // With an odd child count the last label has no field, so the index is checked
                // before fetching one.
                if (index + 1 < count) {
                    Component field = parent.getComponent(index + 1);
                    field.setBounds(insets.left + labelWidth + hgap, y, fieldWidth, heights[row]);
                }
                y += heights[row] + vgap;
            }
        }
    }
}
