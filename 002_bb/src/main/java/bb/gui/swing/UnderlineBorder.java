package bb.gui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border of one line under the component: INSTANCE in light gray for fields that only show a
 * value, INSTANCE_NORMAL in dark gray for fields that take input.
 */
public class UnderlineBorder extends AbstractBorder {

    private static final long serialVersionUID = 1L;

    public static final UnderlineBorder INSTANCE = new UnderlineBorder(Color.LIGHT_GRAY);

    public static final UnderlineBorder INSTANCE_NORMAL = new UnderlineBorder(Color.DARK_GRAY);

    private Color color;

    public UnderlineBorder(Color color) {
        this.color = color;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(color);
        // The line runs along the last pixel row of the component's area.
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
    }

    public Insets getBorderInsets(Component c) {
        // The bottom inset of 2 keeps content one pixel clear of the line. Both overloads must
        // give the same numbers.
        return new Insets(1, 2, 2, 2);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(1, 2, 2, 2);
        return insets;
    }
}
