package bb.gui.swing;

import bb.gui.base.BB2Node;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

import calralia.Element;

/**
 * An item table that shows, under each row across the whole width, the lines that
 * getDescriptionForRow gives for it: the item's description, then its comments, private notes
 * and serial numbers where it has them.
 */
public class HyperElementWithDescriptionTable extends HyperElementTable {

    private static final long serialVersionUID = 1L;

    protected final String description = "description";

    protected final String comments = "comments";

    protected final String notes = "notes";

    protected final String serials = "serials";

    /**
     * Stays -1 until the first updateRowHeights, then holds the plain cell height that every row's
     * description lines are added to; paintComponent draws no lines while it is -1.
     */
    private int baseRowHeight = -1;

    /**
     * Set while heights are being applied, so a call that arrives during a pass returns at once
     * instead of starting a second one.
     */
    private boolean updatingHeights = false;

    public HyperElementWithDescriptionTable() {
        super();
    }

    /**
     * The description lines of a row's item, keyed description, comments, notes and serials; a
     * null or empty value shows no line.
     */
    public Map<String, String> getDescriptionForRow(BB2Node node) {
        return null;
    }

    private List<String> getLines(int row) {
        List<String> lines = new ArrayList<String>();
        Element element = getElementByRowIndex(row);
        if (!(element instanceof BB2Node))
            return lines;
        Map<String, String> map = getDescriptionForRow((BB2Node) element);
        if (map == null)
            return lines;
        String[] keys = new String[] { description, comments, notes, serials };
        for (int i = 0; i < keys.length; i++) {
            String text = map.get(keys[i]);
            // A value that is only whitespace adds no line.
            if (text == null || text.trim().length() == 0)
                continue;
            // Each newline starts its own line; String.split drops trailing empty parts, so a
            // final newline adds no blank line.
            String[] parts = text.split("\n");
            for (int j = 0; j < parts.length; j++) {
                lines.add(parts[j]);
            }
        }
        return lines;
    }

    private int getLineHeight() {
        return getFontMetrics(getFont()).getHeight();
    }

    /**
     * Gives each row the height of its cells plus its description lines.
     */
    public void updateRowHeights() {
        if (updatingHeights)
            return;
        updatingHeights = true;
        try {
            // Read once, before any row is grown, so later passes never add lines to an already
            // enlarged height.
            if (baseRowHeight < 0)
                baseRowHeight = getRowHeight();
            for (int row = 0; row < getRowCount(); row++) {
                // For example, a base of 16, three lines and a font height of 15 give 16 + 3 * 15
                // = 61.
                int height = baseRowHeight + getLines(row).size() * getLineHeight();
                // Only changed rows are set, so an unchanged table is not laid out again.
                if (getRowHeight(row) != height)
                    setRowHeight(row, height);
            }
        } finally {
            updatingHeights = false;
        }
    }

    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        // Deferred until the table has finished handling the change, so the row count and rows are
        // current.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateRowHeights();
            }
        });
    }

    public void installTableData(Object data) {
        super.installTableData(data);
        updateRowHeights();
    }

    /**
     * The first paint after installTableData packs the rows to their cells: they get their
     * description lines back, else the lines are drawn over the next row.
     */
    public void packAllRows() {
        super.packAllRows();
        updateRowHeights();
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        // In a grown row, the cell text stays at the top, out of the description area below it.
        if (c instanceof JLabel && baseRowHeight > 0 && getRowHeight(row) > baseRowHeight)
            ((JLabel) c).setVerticalAlignment(SwingConstants.TOP);
        return c;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (baseRowHeight < 0)
            return;
        Rectangle clip = g.getClipBounds();
        Font font = getFont().deriveFont(Font.ITALIC);
        FontMetrics fm = getFontMetrics(font);
        g.setFont(font);
        for (int row = 0; row < getRowCount(); row++) {
            Rectangle cell = getCellRect(row, 0, true);
            // Rows outside the clip are skipped without building their lines.
            if (clip != null && (cell.y > clip.y + clip.height || cell.y + cell.height < clip.y))
                continue;
            List<String> lines = getLines(row);
            if (lines.isEmpty())
                continue;
            int top = cell.y + baseRowHeight;
            g.setColor(isRowSelected(row) ? getSelectionBackground() : getBackground());
            // Clears the grown part of the row across the whole width before the lines are drawn
            // on it.
            g.fillRect(0, top, getWidth(), cell.height - baseRowHeight);
            g.setColor(isRowSelected(row) ? getSelectionForeground() : Color.DARK_GRAY);
            for (int i = 0; i < lines.size(); i++) {
                // Lines are indented 10 pixels, and each baseline sits one font height below the
                // last.
                g.drawString(lines.get(i), 10, top + i * fm.getHeight() + fm.getAscent());
            }
        }
    }
}
