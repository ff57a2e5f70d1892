/*
 * Shows a read-only, borderless text field as a link, with blue text underlined by hand in
 * paintComponent. A single mouse adapter forwards clicks and switches to the hand cursor, but only
 * while a listener is set and the text is not blank. When the extension line is on, a light gray
 * line is also drawn along the bottom edge.
 */
package bb.gui.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;

/**
 * A text field drawn like a link: blue text underlined, a hand cursor, and a click handed to the
 * listener set with setMouseListener while there is text. With the extension line on, the
 * underline runs on to the right edge of the field.
 */
public class HtmlStyleTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    private boolean needExtensionLine = true;

    private MouseListener mouseListener = null;

    public HtmlStyleTextField() {
        super();
        setEditable(false);
        setForeground(Color.BLUE);
        setBorder(null);
        MouseInputAdapter adapter = new MouseInputAdapter() {
            // Text that is blank or only spaces neither forwards the click nor shows the hand
            // cursor.
            public void mouseClicked(MouseEvent e) {
                if (mouseListener != null && hasLinkText())
                    mouseListener.mouseClicked(e);
            }

            public void mouseMoved(MouseEvent e) {
                setCursor(hasLinkText() && mouseListener != null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
                        : Cursor.getDefaultCursor());
            }
        };
        addMouseListener(adapter);
        addMouseMotionListener(adapter);
    }

    private boolean hasLinkText() {
        String text = getText();
        // The text is trimmed, so whitespace alone counts as no link.
        return text != null && text.trim().length() > 0;
    }

    public void setColor(Color color) {
        setBackground(color);
    }

    public void setMouseListener(MouseListener mouseListener) {
        this.mouseListener = mouseListener;
    }

    public boolean isNeedExtensionLine() {
        return needExtensionLine;
    }

    public void setNeedExtensionLine(boolean needExtensionLine) {
        this.needExtensionLine = needExtensionLine;
        // Repainting shows or hides the bottom line at once.
        repaint();
    }

    public void setText(String text) {
        super.setText(text);
        // Moving the caret back to 0 makes a long text show from its start instead of scrolled to
        // its end.
        setCaretPosition(0);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Insets insets = getInsets();
        FontMetrics fm = g.getFontMetrics(getFont());
        // This gives the baseline of vertically centered text, plus one pixel. With a height of
        // 20, an ascent of 12 and a descent of 3, the line falls at 14 + 1 = 15.
        int y = (getHeight() + fm.getAscent() - fm.getDescent()) / 2 + 1;
        g.setColor(getForeground());
        if (hasLinkText()) {
            int width = fm.stringWidth(getText());
            // The underline starts at the left inset and spans the measured width of the whole
            // text.
            g.drawLine(insets.left, y, insets.left + width, y);
        }
        if (needExtensionLine) {
            g.setColor(Color.LIGHT_GRAY);
            g.drawLine(insets.left, getHeight() - 1, getWidth() - insets.right, getHeight() - 1);
        }
    }
}
