/*
 * Lays out a table of cells inside the bounds of the element: the border is cut off to get the
 * content area, column widths and row heights are computed from stored fractions, and each cell is
 * then shrunk by the padding and rounded to whole pixels. When the host is a Grid, getBounds,
 * getLocation, getWidth and getHeight all come from the host's getCellRect, so a nested grid
 * follows the layout of its host instead of its own stored size. Each setter stores the new value
 * first and then fires a property change with the old and the new value.
 */
package calralia;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A table of cells inside a border. Row heights and column widths are fractions of the content
 * area; rows or columns without a stored fraction share what is left equally. A grid hosted by
 * another grid fills the cell at its row and column index of the host.
 */
public class Grid extends BaseEquipment {

    /**
     * Both counts start at 1, which gives a single cell filling the whole content area.
     */
    private int rowCount = 1;
    private int columnCount = 1;
    /**
     * Entries are turned into text with toString and parsed as doubles, so numbers and numeric
     * strings both work; 0.25 means a quarter of the content side. A null list means every row or
     * column gets an equal share.
     */
    private List rowPercents = null;
    private List columnPercents = null;
    /**
     * The border is taken off the bounds to get the content area, the padding off each cell;
     * either may be null, which counts as zero on every side.
     */
    private Insets border = new Insets(2, 2, 2, 2);
    private Insets padding = new Insets(1, 1, 1, 1);
    /**
     * Read for layout only when the host is a Grid: they choose the host cell this grid fills.
     */
    private int rowIndex = 0;
    private int columnIndex = 0;
    private boolean paintCell = true;

    public Grid() {
        super();
    }

    public Grid(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "GridUI";
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        int old = this.rowCount;
        this.rowCount = rowCount;
        firePropertyChange("rowCount", old, rowCount);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        int old = this.columnCount;
        this.columnCount = columnCount;
        firePropertyChange("columnCount", old, columnCount);
    }

    public List getRowPercents() {
        return rowPercents;
    }

    public void setRowPercents(List rowPercents) {
        List old = this.rowPercents;
        this.rowPercents = rowPercents;
        firePropertyChange("rowPercents", old, rowPercents);
    }

    public List getColumnPercents() {
        return columnPercents;
    }

    public void setColumnPercents(List columnPercents) {
        List old = this.columnPercents;
        this.columnPercents = columnPercents;
        firePropertyChange("columnPercents", old, columnPercents);
    }

    public Insets getBorder() {
        return border;
    }

    public void setBorder(Insets border) {
        Insets old = this.border;
        this.border = border;
        firePropertyChange("border", old, border);
    }

    public Insets getPadding() {
        return padding;
    }

    public void setPadding(Insets padding) {
        Insets old = this.padding;
        this.padding = padding;
        firePropertyChange("padding", old, padding);
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        int old = this.rowIndex;
        this.rowIndex = rowIndex;
        firePropertyChange("rowIndex", old, rowIndex);
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        int old = this.columnIndex;
        this.columnIndex = columnIndex;
        firePropertyChange("columnIndex", old, columnIndex);
    }

    public boolean isPaintCell() {
        return paintCell;
    }

    public void setPaintCell(boolean paintCell) {
        boolean old = this.paintCell;
        this.paintCell = paintCell;
        firePropertyChange("paintCell", old, paintCell);
    }

    public void setWidthSize(int width) {
        // With a grid host, getHeight is the host cell height, so that height is what gets stored
        // together with the new width.
        setSize(width, getHeight());
    }

    public void setHeightSize(int height) {
        setSize(getWidth(), height);
    }

    private Grid getHostGrid() {
        return getHost() instanceof Grid ? (Grid) getHost() : null;
    }

    /**
     * Hosted by a grid, the bounds are those of the host's cell at this grid's row and column.
     */
    public Rectangle getBounds() {
        // The host is looked up on every call, so a change of host takes effect at once;
        // getCellRect takes the column before the row.
        Grid host = getHostGrid();
        if (host != null) {
            return host.getCellRect(columnIndex, rowIndex);
        }
        return super.getBounds();
    }

    public Point getLocation() {
        Grid host = getHostGrid();
        if (host != null) {
            Rectangle r = getBounds();
            return new Point(r.x, r.y);
        }
        return super.getLocation();
    }

    public int getWidth() {
        return getHostGrid() != null ? getBounds().width : super.getWidth();
    }

    public int getHeight() {
        return getHostGrid() != null ? getBounds().height : super.getHeight();
    }

    /**
     * Subtracts the border from each side of the bounds; a border wider than the bounds gives a
     * negative content width, which then carries into every cell size.
     */
    private Rectangle2D.Double getContent() {
        Rectangle r = getBounds();
        Insets b = border == null ? new Insets(0, 0, 0, 0) : border;
        return new Rectangle2D.Double(r.x + b.left, r.y + b.top, r.width - b.left - b.right, r.height - b.top - b.bottom);
    }

    /**
     * Adds up the stored fractions, null giving 0; for [0.2, 0.3] the sum is 0.5.
     */
    private static double sum(List percents) {
        double sum = 0;
        if (percents != null) {
            for (int i = 0; i < percents.size(); i++) {
                sum += Double.parseDouble(percents.get(i).toString());
            }
        }
        return sum;
    }

    /**
     * The content width not taken by the stored column fractions.
     */
    public double getRestWidth() {
        // For a content width of 200 and column fractions [0.2, 0.3] the rest is 200 × (1 − 0.5) =
        // 100; fractions summing above 1 give a negative rest.
        return getContent().width * (1 - sum(columnPercents));
    }

    public double getRestHeight() {
        return getContent().height * (1 - sum(rowPercents));
    }

    /**
     * Gives each index below the stored count its fraction times total and splits rest equally
     * over the remaining indexes; with no list at all every index gets total / count. Entries
     * beyond count are not used for sizes but still count in the rest. Example: count 4, total
     * 200, fractions [0.2, 0.3], rest 100 give sizes 40, 60, 50, 50.
     */
    private double[] sizes(List percents, int count, double total, double rest) {
        double[] sizes = new double[count];
        int stored = percents == null ? 0 : Math.min(percents.size(), count);
        for (int i = 0; i < count; i++) {
            if (i < stored) {
                sizes[i] = Double.parseDouble(percents.get(i).toString()) * total;
            } else {
                sizes[i] = percents == null ? total / count : rest / (count - stored);
            }
        }
        return sizes;
    }

    /**
     * The area of the cell in the content area.
     */
    public Rectangle2D.Double getCellBounds(int column, int row) {
        Rectangle2D.Double content = getContent();
        double[] widths = sizes(columnPercents, columnCount, content.width, getRestWidth());
        double[] heights = sizes(rowPercents, rowCount, content.height, getRestHeight());
        double x = content.x;
        // The offset adds up the sizes of the cells before this one: in the example above column 2
        // starts at content.x + 40 + 60; an index past the last cell stops at the far edge and
        // gets size 0 below.
        for (int i = 0; i < column && i < widths.length; i++) {
            x += widths[i];
        }
        double y = content.y;
        for (int i = 0; i < row && i < heights.length; i++) {
            y += heights[i];
        }
        double w = column < widths.length ? widths[column] : 0;
        double h = row < heights.length ? heights[row] : 0;
        return new Rectangle2D.Double(x, y, w, h);
    }

    /**
     * The cell area less the padding, in whole pixels.
     */
    public Rectangle getCellRect(int column, int row) {
        Rectangle2D.Double cell = getCellBounds(column, row);
        Insets p = padding == null ? new Insets(0, 0, 0, 0) : padding;
        // Each edge is rounded on its own after the padding is taken off: with padding 1, a cell
        // at x 102 and width 50 becomes x 103 and width 48.
        return new Rectangle((int) Math.round(cell.x + p.left), (int) Math.round(cell.y + p.top),
                (int) Math.round(cell.width - p.left - p.right), (int) Math.round(cell.height - p.top - p.bottom));
    }

    /**
     * A copy of this grid's settings and client properties, with a new id.
     */
    public Grid copy() {
        // Fields are set directly, so no property changes fire for them; the percent lists and the
        // insets are copied, so later edits to the copy do not reach this grid, while the user
        // object is the same object.
        Grid grid = new Grid();
        grid.setName(getName());
        // Size is read through getWidth and getHeight, so copying a hosted grid stores the host
        // cell size as the copy's own size.
        grid.setSize(getWidth(), getHeight());
        grid.setLocation(getX(), getY());
        grid.rowCount = rowCount;
        grid.columnCount = columnCount;
        grid.rowPercents = rowPercents == null ? null : new ArrayList(rowPercents);
        grid.columnPercents = columnPercents == null ? null : new ArrayList(columnPercents);
        grid.border = border == null ? null : (Insets) border.clone();
        grid.padding = padding == null ? null : (Insets) padding.clone();
        grid.rowIndex = rowIndex;
        grid.columnIndex = columnIndex;
        grid.paintCell = paintCell;
        grid.setUserObject(getUserObject());
        grid.getClientProperties().putAll(getClientProperties());
        return grid;
    }
}
