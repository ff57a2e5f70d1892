package calralia.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JCheckBox;

/**
 * A check box that can also show blank: an empty box with no check, for items that cannot be
 * checked but keep their place.
 */
public class TTristateCheckBox extends JCheckBox {

    private boolean blank = false;

    public TTristateCheckBox() {
        super();
    }

    public boolean isBlank() {
        return blank;
    }

    public void setBlank(boolean blank) {
        this.blank = blank;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        // When blank, no check box UI is painted, not even the text: only the background and a
        // gray square.
        if (!blank) {
            super.paintComponent(g);
            return;
        }
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        // The square is 6 pixels smaller than the shorter side and is centred. A 60 by 20 box
        // gives a 14-pixel square at x 23, y 3.
        int size = Math.min(getHeight(), getWidth()) - 6;
        int x = (getWidth() - size) / 2;
        int y = (getHeight() - size) / 2;
        g.setColor(Color.GRAY);
        g.drawRect(x, y, size, size);
    }
}
