/*
 * Paints a Swing table header, and when the column model is a GroupableTableColumnModel, stacks
 * each column's group captions in rows above its own caption; any other model gets the basic
 * painting. The preferred height grows by one caption row per group level, using the same row
 * height that paint uses. paint walks the columns left to right, keeping x as the running sum of
 * their widths, and draws each group only once, at the first column that meets it. Each cell,
 * group or column, goes through paintCell, which renders it and outlines it in the grid color.
 */
package bb.gui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Draws a table header with the captions of its column groups (GroupableTableColumnModel) in
 * rows above the column captions; a column without a group takes the full height.
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI {

    private int getRowHeight() {
        JTableHeader h = header;
        FontMetrics fm = h.getFontMetrics(h.getFont());
        // Each caption row is the font height plus 6 pixels of padding, so a 15-pixel font gives
        // 21-pixel rows.
        return fm.getHeight() + 6;
    }

    private int getDepth() {
        TableColumnModel model = header.getColumnModel();
        // This is zero for a model without groups, so getPreferredSize then keeps the basic
        // height.
        return model instanceof GroupableTableColumnModel ? ((GroupableTableColumnModel) model).getGroupDepth() : 0;
    }

    public Dimension getPreferredSize(JComponent c) {
        Dimension size = super.getPreferredSize(c);
        // With a depth of 2 and 21-pixel rows, the header grows by 42 pixels.
        size.height += getDepth() * getRowHeight();
        return size;
    }

    public void paint(Graphics g, JComponent c) {
        TableColumnModel model = header.getColumnModel();
        if (!(model instanceof GroupableTableColumnModel)) {
            super.paint(g, c);
            return;
        }
        GroupableTableColumnModel groupModel = (GroupableTableColumnModel) model;
        int rowHeight = getRowHeight();
        int height = header.getHeight();
        // A group shared by several columns is met once per column, so this set keeps it from
        // being drawn again. The group is drawn at the x of its first column in model order.
        Set<ColumnGroup> painted = new HashSet<ColumnGroup>();
        int x = 0;
        for (int i = 0; i < model.getColumnCount(); i++) {
            TableColumn column = model.getColumn(i);
            List<ColumnGroup> groups = groupModel.getColumnGroups(column);
            int y = 0;
            for (int level = 0; level < groups.size(); level++) {
                ColumnGroup group = groups.get(level);
                if (!painted.contains(group)) {
                    painted.add(group);
                    paintCell(g, new Rectangle(x, y, group.getWidth(model), rowHeight), group.getText(), -1);
                }
                y += rowHeight;
            }
            // The column caption fills whatever height its groups leave below them. In a 63-pixel
            // header with one group row of 21, the caption is 42 pixels tall, starting at y = 21.
            paintCell(g, new Rectangle(x, y, column.getWidth(), height - y), column.getHeaderValue(), i);
            x += column.getWidth();
        }
    }

    private void paintCell(Graphics g, Rectangle r, Object value, int columnIndex) {
        TableCellRenderer renderer = header.getDefaultRenderer();
        // An index of -1 marks a group caption, which always uses the header's default renderer. A
        // column may instead supply its own header renderer.
        if (columnIndex >= 0) {
            TableCellRenderer own = header.getColumnModel().getColumn(columnIndex).getHeaderRenderer();
            if (own != null)
                renderer = own;
        }
        Component component = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1,
                columnIndex < 0 ? 0 : columnIndex);
        rendererPane.paintComponent(g, component, header, r.x, r.y, r.width, r.height, true);
        Color grid = UIManager.getColor("Table.gridColor");
        g.setColor(grid == null ? Color.GRAY : grid);
        // The rectangle is drawn one pixel short so that its right and bottom edges stay inside
        // the cell.
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
    }
}
