/*
 * Keeps one parsed cell range per component in a map filled by addLayoutComponent. Column widths
 * and row heights are computed independently by the same methods, chosen by a horizontal flag. The
 * preferred and minimum container sizes add up the natural track sizes, the gaps and the insets.
 * layoutContainer instead divides the container's actual size and places each component over its
 * clamped span. Nothing is cached, so every call recomputes from the current components.
 */
package calralia.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Lays components out in a grid of columns and rows. A size of 1 or more is in pixels, between 0
 * and 1 a share of the room left after the pixel and preferred sizes, FILL (-1) shares what is
 * left after that, PREFERRED (-2) and MINIMUM (-3) take the largest preferred or minimum size of
 * the components in the column or row. A component is added with the constraint "column,row" or
 * "column1,row1,column2,row2" and fills the cells it spans.
 */
public class TableLayout implements LayoutManager2 {

    public static final double FILL = -1;
    public static final double PREFERRED = -2;
    public static final double MINIMUM = -3;

    private double[] columns;
    private double[] rows;
    private int hGap = 0;
    private int vGap = 0;
    /**
     * Maps each Component to an int[4] of {column1, row1, column2, row2}. A component added with a
     * constraint that is not a String gets all zeros, which is cell 0,0.
     */
    private Map constraints = new HashMap();

    public TableLayout() {
        this(new double[] { FILL }, new double[] { FILL });
    }

    public TableLayout(double[] columns, double[] rows) {
        this.columns = columns.clone();
        this.rows = rows.clone();
    }

    public TableLayout(double[][] sizes) {
        this(sizes[0], sizes[1]);
    }

    public int getHGap() {
        return hGap;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public int getVGap() {
        return vGap;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    /**
     * The cells of a constraint: column1, row1, column2, row2.
     */
    private static int[] parse(Object constraint) {
        // Null and non-String constraints return these zeros unchanged.
        int[] cell = new int[] { 0, 0, 0, 0 };
        if (constraint instanceof String) {
            StringTokenizer st = new StringTokenizer((String) constraint, ", ");
            int[] values = new int[4];
            int count = 0;
            // Reading stops after four numbers, and non-numeric tokens are skipped without being
            // counted. For example, "1, 2" gives count 2 and the cell {1,2,1,2}, while "0,0,2,1"
            // spans columns 0 to 2 and rows 0 to 1. With fewer than two numbers, the missing
            // values stay 0.
            while (st.hasMoreTokens() && count < 4) {
                String token = st.nextToken();
                try {
                    values[count] = Integer.parseInt(token);
                    count++;
                } catch (NumberFormatException e) {
                    // alignment letters are not used: components fill their cells
                }
            }
            cell[0] = values[0];
            cell[1] = values[1];
            // With two or three numbers the end cell copies the start cell, so a lone third number
            // is dropped.
            cell[2] = count >= 4 ? values[2] : values[0];
            cell[3] = count >= 4 ? values[3] : values[1];
        }
        return cell;
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        constraints.put(comp, parse(constraint));
    }

    public void addLayoutComponent(String name, Component comp) {
        constraints.put(comp, parse(name));
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    /**
     * The natural size of each column (horizontal) or row: pixels, or the largest preferred or
     * minimum size of the single-cell components in it; 0 for shares and FILL.
     */
    private int[] naturalSizes(Container parent, boolean horizontal, boolean preferred) {
        double[] specs = horizontal ? columns : rows;
        int[] sizes = new int[specs.length];
        for (int i = 0; i < specs.length; i++) {
            // Pixel sizes are truncated, so 80.7 becomes 80.
            if (specs[i] >= 1) {
                sizes[i] = (int) specs[i];
            }
        }
        Component[] components = parent.getComponents();
        for (int c = 0; c < components.length; c++) {
            int[] cell = (int[]) constraints.get(components[c]);
            if (cell == null || !components[c].isVisible()) {
                continue;
            }
            int from = horizontal ? cell[0] : cell[1];
            int to = horizontal ? cell[2] : cell[3];
            // Only components confined to one track count here, so a spanning component never
            // widens a track. Out-of-range indices are skipped here, although layoutContainer
            // clamps them.
            if (from != to || from < 0 || from >= specs.length) {
                continue;
            }
            double spec = specs[from];
            Dimension d = null;
            // For the preferred container size, share and FILL tracks also take their components'
            // preferred size, so they do not collapse to 0. For the minimum size they stay 0.
            if (spec == PREFERRED || (preferred && spec < 1 && spec != MINIMUM)) {
                d = components[c].getPreferredSize();
            } else if (spec == MINIMUM) {
                d = components[c].getMinimumSize();
            }
            if (d != null) {
                sizes[from] = Math.max(sizes[from], horizontal ? d.width : d.height);
            }
        }
        return sizes;
    }

    /**
     * The sizes of the columns or rows for the room available.
     */
    private int[] layoutSizes(Container parent, boolean horizontal, int available) {
        double[] specs = horizontal ? columns : rows;
        // With preferred false, share and FILL tracks start at 0 and get only the leftover room.
        int[] natural = naturalSizes(parent, horizontal, false);
        int[] sizes = new int[specs.length];
        int used = 0;
        for (int i = 0; i < specs.length; i++) {
            if (specs[i] >= 1 || specs[i] == PREFERRED || specs[i] == MINIMUM) {
                sizes[i] = natural[i];
                used += sizes[i];
            }
        }
        // n tracks have n-1 gaps between them, and none at the outer edges.
        int gaps = (horizontal ? hGap : vGap) * Math.max(specs.length - 1, 0);
        // Room is clamped at 0, so fixed tracks keep their size even when they overflow the
        // container.
        int left = Math.max(available - used - gaps, 0);
        int shared = 0;
        for (int i = 0; i < specs.length; i++) {
            if (specs[i] > 0 && specs[i] < 1) {
                // Every share is taken from the same leftover, not from what earlier shares left.
                // For example, left 200 with shares 0.5 and 0.25 gives 100 and 50. Shares adding
                // up to more than 1 can overrun the room, and FILL tracks then get 0.
                sizes[i] = (int) (left * specs[i]);
                shared += sizes[i];
            }
        }
        left = Math.max(left - shared, 0);
        int fills = 0;
        for (int i = 0; i < specs.length; i++) {
            if (specs[i] == FILL) {
                fills++;
            }
        }
        for (int i = 0, n = 0; i < specs.length; i++) {
            if (specs[i] == FILL) {
                n++;
                // The last FILL track takes the remainder of the division so the parts add up to
                // left exactly. For example, left 100 with 3 fills gives 33, 33 and 34.
                sizes[i] = n == fills ? left - (left / fills) * (fills - 1) : left / fills;
            }
        }
        return sizes;
    }

    /**
     * Adds the natural sizes with preferred or minimum component sizes, plus the gaps between
     * tracks and the container insets.
     */
    private Dimension layoutSize(Container parent, boolean preferred) {
        int[] w = naturalSizes(parent, true, preferred);
        int[] h = naturalSizes(parent, false, preferred);
        int width = hGap * Math.max(w.length - 1, 0);
        int height = vGap * Math.max(h.length - 1, 0);
        for (int i = 0; i < w.length; i++) {
            width += w[i];
        }
        for (int i = 0; i < h.length; i++) {
            height += h[i];
        }
        Insets insets = parent.getInsets();
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    /**
     * No upper bound: the layout accepts any container size.
     */
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int[] w = layoutSizes(parent, true, parent.getWidth() - insets.left - insets.right);
        int[] h = layoutSizes(parent, false, parent.getHeight() - insets.top - insets.bottom);
        // The arrays have one more entry than there are tracks, so x[c2 + 1] is where the track
        // after the span starts. Subtracting the gap from it gives the span's right edge.
        int[] x = new int[w.length + 1];
        int[] y = new int[h.length + 1];
        x[0] = insets.left;
        for (int i = 0; i < w.length; i++) {
            x[i + 1] = x[i] + w[i] + hGap;
        }
        y[0] = insets.top;
        for (int i = 0; i < h.length; i++) {
            y[i + 1] = y[i] + h[i] + vGap;
        }
        Component[] components = parent.getComponents();
        for (int c = 0; c < components.length; c++) {
            int[] cell = (int[]) constraints.get(components[c]);
            if (cell == null) {
                continue;
            }
            // Indices past the grid are pulled to the last track, and an end before its start is
            // raised to the start. For example, "5,0" in a 3-column grid lands in column 2.
            int c1 = Math.max(0, Math.min(cell[0], w.length - 1));
            int c2 = Math.max(c1, Math.min(cell[2], w.length - 1));
            int r1 = Math.max(0, Math.min(cell[1], h.length - 1));
            int r2 = Math.max(r1, Math.min(cell[3], h.length - 1));
            // Unlike the sizing methods, this loop does not skip invisible components, so they get
            // bounds too.
            components[c].setBounds(x[c1], y[r1], x[c2 + 1] - hGap - x[c1], y[r2 + 1] - vGap - y[r1]);
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * There is no cached state to clear.
     */
    public void invalidateLayout(Container target) {
    }
}
