/*
 * Renders header cells of a TTable by reusing one label for every cell. Each call first resets
 * text, icon, font, colors and border, then, for a TTableColumn, replaces the text with the
 * display name and builds the icon: the column icon when the table shows header icons, wrapped in
 * a SortIcon when the column is sorted. The table's prepareTableHeaderRenderer runs last and may
 * change anything set before.
 */
package calralia.base.internal.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import calralia.table.TTable;
import calralia.table.TTableColumn;
import calralia.table.TTableModel;

/**
 * Paints a header cell of a TTable: the display name, the column icon and, for a sorted column,
 * an arrow up (ascending) or down (descending) with its rank when several columns are sorted.
 */
public class TableHeaderRenderer extends DefaultTableCellRenderer {

    private TTable table;

    public TableHeaderRenderer(TTable table) {
        this.table = table;
        // Text left of the icon puts the sort arrow after the column name.
        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.LEFT);
    }

    public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The label is shared by all header cells, so text and icon are reset here or the previous
        // cell's would remain.
        setText(value == null ? "" : value.toString());
        setIcon(null);
        setFont(jtable.getTableHeader() == null ? jtable.getFont() : jtable.getTableHeader().getFont());
        Color background = UIManager.getColor("TableHeader.background");
        Color foreground = UIManager.getColor("TableHeader.foreground");
        setBackground(background == null ? jtable.getBackground() : background);
        setForeground(foreground == null ? jtable.getForeground() : foreground);
        setBorder(UIManager.getBorder("TableHeader.cellBorder") == null ? BorderFactory.createEtchedBorder() : UIManager.getBorder("TableHeader.cellBorder"));
        // The index is checked against the table's columns before the model lookup; out of range
        // gives null and leaves the plain text.
        TableColumn tableColumn = column >= 0 && column < jtable.getColumnCount() ? jtable.getColumnModel().getColumn(column) : null;
        if (tableColumn instanceof TTableColumn) {
            TTableColumn tcolumn = (TTableColumn) tableColumn;
            setText(tcolumn.getDisplayName());
            Icon icon = table.isShowTableHeaderIcon() ? tcolumn.getIcon() : null;
            int sortMode = tcolumn.getSortMode();
            if (sortMode != TTableModel.SORT_NONE) {
                // Rank is shown 1-based only when more than one column is sorted: with sort list
                // [A, B], B gets 2; a single sorted column gets 0, meaning no number, and so does
                // a column missing from the list (-1 + 1).
                int rank = table.getSortColumnList().indexOf(tcolumn);
                icon = new SortIcon(sortMode == TTableModel.SORT_ASCENDING, icon, table.getSortColumnList().size() > 1 ? rank + 1 : 0);
            }
            setIcon(icon);
            if (table.isDistinctSortableHeader() && table.isSortable() && tcolumn.isSortable()) {
                // Bold only if the table marks sortable headers, the table is sortable and so is
                // the column.
                setFont(getFont().deriveFont(java.awt.Font.BOLD));
            }
            table.prepareTableHeaderRenderer(this, tcolumn);
        }
        return this;
    }

    /**
     * A small triangle after the column icon, with the sort rank beside it.
     */
    private static class SortIcon implements Icon {
        private boolean ascending;
        private Icon icon;
        private int rank;

        SortIcon(boolean ascending, Icon icon, int rank) {
            this.ascending = ascending;
            this.icon = icon;
            this.rank = rank;
        }

        public int getIconWidth() {
            // Column icon plus a 2 pixel gap, 9 for the triangle, 7 for the rank: a 16 pixel icon
            // with rank 2 gives 18 + 9 + 7 = 34.
            return (icon == null ? 0 : icon.getIconWidth() + 2) + 9 + (rank > 0 ? 7 : 0);
        }

        public int getIconHeight() {
            return Math.max(icon == null ? 0 : icon.getIconHeight(), 9);
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (icon != null) {
                icon.paintIcon(c, g, x, y + (getIconHeight() - icon.getIconHeight()) / 2);
                x += icon.getIconWidth() + 2;
            }
            // A copy of the graphics keeps the hint, color and font from leaking to the caller; it
            // is disposed at the end.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(Color.GRAY);
            int cy = y + getIconHeight() / 2;
            if (ascending) {
                // 8 wide and 6 high around cy; ascending puts the tip at cy - 3, pointing up.
                g2d.fillPolygon(new int[] { x, x + 8, x + 4 }, new int[] { cy + 3, cy + 3, cy - 3 }, 3);
            } else {
                g2d.fillPolygon(new int[] { x, x + 8, x + 4 }, new int[] { cy - 3, cy - 3, cy + 3 }, 3);
            }
            if (rank > 0) {
                g2d.setFont(c.getFont().deriveFont(9f));
                g2d.drawString(String.valueOf(rank), x + 10, cy + 4);
            }
            g2d.dispose();
        }
    }
}
