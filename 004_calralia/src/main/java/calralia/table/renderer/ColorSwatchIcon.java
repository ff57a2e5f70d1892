/*
 * Icon of 18 by 12 pixels that draws a rectangle inset 2 pixels on each side. The rectangle is
 * filled with the current colour when one is set and is always outlined in black.
 */
package calralia.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.Icon;

class ColorSwatchIcon implements Icon {
    private static final int PADDING = 2;
    /**
     * Null means outline only, and the renderer sets this before each paint.
     */
    private Color fillColor = null;

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g;
        // Example: at (0, 0) this gives a 14 by 8 rectangle at (2, 2).
        Rectangle shape = new Rectangle(x + 2, y + 2, this.getIconWidth() - 4, this.getIconHeight() - 4);
        if (this.fillColor != null) {
            g.setColor(this.fillColor);
            g2d.fill(shape);
        }

        g2d.setColor(Color.black);
        g2d.draw(shape);
    }

    public int getIconWidth() {
        return 18;
    }

    public int getIconHeight() {
        return 12;
    }

    public void setFillColor(Color color) {
        this.fillColor = color;
    }
}
