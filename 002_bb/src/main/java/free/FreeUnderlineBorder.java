package free;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A single line under a field, as on a form to fill in.
 */
public class FreeUnderlineBorder implements Border {

	private Color color = new Color(158, 159, 160);

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(color);
		// The line is drawn along the bottom pixel row; the bottom inset of 2 keeps the text clear
		// of it.
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 2, 2, 2);
	}

	public boolean isBorderOpaque() {
		return false;
	}
}
