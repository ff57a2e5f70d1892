/*
 * Shows a Color cell as a swatch icon next to the upper-cased text from StringUtil.formatColor,
 * with an RGBA tooltip.
 */
package calralia.table.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.StringUtil;

public class ColorRenderer extends DefaultTableCellRenderer {
    /**
     * Because this is static, every ColorRenderer shares one icon, and its fill is rewritten on
     * each call before the cell is painted.
     */
    private static final ColorSwatchIcon swatchIcon = new ColorSwatchIcon();

    public ColorRenderer() {
        this(TUIManager.getString("table.alignment.color"));
    }

    public ColorRenderer(String alignment) {
        this.setIcon(swatchIcon);
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (isSelected) {
            this.setBackground(table.getSelectionBackground());
        } else {
            this.setBackground(table.getBackground());
        }

        // Resetting first makes a non-Color value show an empty outlined swatch with no text or
        // tooltip.
        swatchIcon.setFillColor((Color) null);
        this.setText("");
        this.setToolTipText("");
        if (value instanceof Color) {
            Color color = (Color) value;
            swatchIcon.setFillColor(color);
            // Example: new Color(255, 0, 0, 128) gives the tooltip "R=255,G=0,B=0,A=128".
            this.setToolTipText((new StringBuffer()).append("R=").append(color.getRed()).append(",G=").append(color.getGreen()).append(",B=").append(color.getBlue()).append(",A=").append(color.getAlpha()).toString());
            this.setText(StringUtil.formatColor(color, true).toUpperCase());
        }

        return this;
    }
}
