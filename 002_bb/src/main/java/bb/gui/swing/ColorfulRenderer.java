package bb.gui.swing;

import bb.gui.ClientUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows the cell's text in a colour, given as a Color or by name ("red", "blue", ...), with an
 * alignment given by name ("left", "center", "right").
 */
public class ColorfulRenderer extends BB2TableCellRenderer {

    private static final long serialVersionUID = 1L;

    private Color color = Color.RED;

    public ColorfulRenderer() {
        this(Color.RED);
    }

    public ColorfulRenderer(Color color) {
        super(SwingConstants.LEFT);
        this.color = color;
    }

    /**
     * A null or unknown alignment gives left.
     */
    public ColorfulRenderer(String color, String alignment) {
        super(toAlignment(alignment));
        this.color = toColor(color);
    }

    private static int toAlignment(String alignment) {
        if ("center".equalsIgnoreCase(alignment))
            return SwingConstants.CENTER;
        if ("right".equalsIgnoreCase(alignment))
            return SwingConstants.RIGHT;
        return SwingConstants.LEFT;
    }

    private static Color toColor(String name) {
        try {
            // Named colours are the lower-case constants of Color, so "RED" works too.
            return (Color) Color.class.getField(name.toLowerCase()).get(null);
        } catch (Exception e) {
            try {
                // Otherwise a number such as "#00FF00" or "0x00FF00"; anything else, null
                // included, gives red.
                return Color.decode(name);
            } catch (Exception ex) {
                return Color.RED;
            }
        }
    }

    /**
     * A quantity comes with the database's six decimals: its trailing zeros are not shown.
     */
    public String getText(Object value) {
        if (value instanceof Number)
            return ClientUtil.getNumberStringWithoutEndZero((Number) value);
        return super.getText(value);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A selected row keeps the table's selection colour so the text stays readable.
        if (!isSelected)
            setForeground(color);
        return this;
    }
}
