/*
 * Base for renderers that paint a cell's value themselves instead of showing text.
 * getTableCellRendererComponent stores the table, value and cell state in fields and returns this
 * same instance. paintComponent then fills the background, optionally draws a drop-down icon at
 * the right edge, and passes the remaining width to the subclass's paintContent. A JList set
 * through setList replaces the table as the source of colours, so the same renderer can paint list
 * entries.
 */
package calralia.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import calralia.CalraLiaUtil;
import calralia.base.util.GraphicsUtils;

public abstract class AbstractCanvasRenderer extends JComponent implements TableCellRenderer {
    protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    /**
     * This is looked up once when the class loads, so a later look-and-feel change does not update
     * it.
     */
    protected static Border focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
    protected static Icon icon = GraphicsUtils.createDefaultIcon();
    protected JTable table = null;
    protected Object value = null;
    protected boolean isSelected = false;
    protected boolean hasFocus = false;
    protected int row;
    protected int column;
    protected boolean considerDropDownIcon = true;
    /**
     * Set for each cell; it is true only when considerDropDownIcon is on and the table reports the
     * cell as editable.
     */
    protected boolean draw = false;
    protected JList list = null;

    public AbstractCanvasRenderer() {
        this("false");
    }

    /**
     * The text is converted with CalraLiaUtil.stringToBoolean and controls whether editable cells
     * reserve room for the drop-down icon.
     */
    public AbstractCanvasRenderer(String considerDropDownIcon) {
        this.considerDropDownIcon = CalraLiaUtil.stringToBoolean(considerDropDownIcon);
        this.setPreferredSize(new Dimension(30, 20));
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        Stroke oldStroke = g2.getStroke();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color background = null;
        if (this.isSelected) {
            if (this.list != null) {
                background = this.list.getSelectionBackground();
            } else {
                // Without a list, table must already have been set by
                // getTableCellRendererComponent, otherwise this throws a NullPointerException.
                background = this.table.getSelectionBackground();
            }
        } else {
            if (this.list != null) {
                background = this.list.getBackground();
            } else {
                background = this.table.getBackground();
            }
        }

        g2.setColor(background);
        Dimension size = this.getSize();
        g2.fillRect(0, 0, size.width, size.height);
        // Example: a 100-pixel-wide cell with a 10-pixel icon gives w = 95, which becomes 86 when
        // draw is set. The icon is then painted from x = 90, and paintContent receives a width of
        // 86.
        int w = size.width - 5;
        if (this.draw) {
            w = w - icon.getIconWidth() + 1;
            icon.paintIcon(this, g2, w + 4, (size.height - icon.getIconHeight()) / 2);
        }

        this.paintContent(g2, w, size.height);
        // The stroke is restored so that strokes set in paintContent do not carry over, while
        // antialiasing is left on.
        g2.setStroke(oldStroke);
    }

    public abstract void paintContent(Graphics2D g2, int width, int height);

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        this.table = table;
        this.value = value;
        this.isSelected = isSelected;
        this.hasFocus = hasFocus;
        this.row = row;
        this.column = column;
        this.draw = this.considerDropDownIcon && table.isCellEditable(row, column);
        // Selected cells also get the focus border, not only the focused cell.
        if (!hasFocus && !isSelected) {
            this.setBorder(noFocusBorder);
        } else {
            this.setBorder(focusBorder);
        }

        return this;
    }

    public boolean isConsiderDropDownIcon() {
        return this.considerDropDownIcon;
    }

    public void setConsiderDropDownIcon(boolean considerDropDownIcon) {
        this.considerDropDownIcon = considerDropDownIcon;
    }

    public JList getList() {
        return this.list;
    }

    public void setList(JList list) {
        this.list = list;
    }
}
