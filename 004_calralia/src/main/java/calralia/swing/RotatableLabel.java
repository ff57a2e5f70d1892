package calralia.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import javax.swing.JLabel;

/**
 * A label that paints its content turned: orientation 1 level, 2 upside down, 3 a quarter turn
 * clockwise (reading downwards), 4 a quarter turn anticlockwise (reading upwards). It can draw a
 * border and an underline with their own stroke and color.
 */
public class RotatableLabel extends JLabel {

    /**
     * There is one shared renderer per orientation, at index orientation minus one.
     */
    private static final RotatableLabel[] RENDERERS = new RotatableLabel[4];

    private int orientation = 1;
    private boolean borderVisible = false;
    private Stroke borderStroke = null;
    private Color borderColor = null;
    private boolean underlineVisible = false;
    private Stroke underlineStroke = null;
    private Color underlineColor = null;

    public RotatableLabel() {
        this(1);
    }

    public RotatableLabel(int orientation) {
        // An orientation outside 1 to 4 falls back to level, as in setOrientation.
        this.orientation = orientation < 1 || orientation > 4 ? 1 : orientation;
    }

    /**
     * A shared label of the orientation, for measuring and painting texts.
     */
    public static synchronized JLabel getLabelRenderer(int orientation) {
        // An out-of-range orientation gets the level renderer.
        int index = orientation < 1 || orientation > 4 ? 0 : orientation - 1;
        if (RENDERERS[index] == null) {
            RENDERERS[index] = new RotatableLabel(index + 1);
            RENDERERS[index].setDoubleBuffered(false);
        }
        return RENDERERS[index];
    }

    /**
     * The turn of the orientation, in radians clockwise.
     */
    public static double getAngle(int orientation) {
        if (orientation == 2) {
            return Math.PI;
        }
        if (orientation == 3) {
            return Math.PI / 2;
        }
        if (orientation == 4) {
            return -Math.PI / 2;
        }
        return 0;
    }

    public static boolean isVertical(int orientation) {
        return orientation == 3 || orientation == 4;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation < 1 || orientation > 4 ? 1 : orientation;
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // A vertical label swaps width and height, so text 80 wide and 16 high asks for 16 by 80.
        return isVertical(orientation) ? new Dimension(size.height, size.width) : size;
    }

    protected void paintComponent(Graphics g) {
        // Painting works on a copy of the graphics, so the transform and stroke set here never
        // reach the caller; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        int w = getWidth();
        int h = getHeight();
        if (isOpaque() && getBackground() != null) {
            g2d.setColor(getBackground());
            g2d.fillRect(0, 0, w, h);
        }
        boolean vertical = isVertical(orientation);
        // cw and ch are the content size in the turned frame. A 20 by 100 component at a quarter
        // turn lays out content 100 wide and 20 high.
        int cw = vertical ? h : w;
        int ch = vertical ? w : h;
        AffineTransform old = g2d.getTransform();
        // This rotates about the component's centre, then moves back by half the turned size, so
        // the content's top left lands at the origin.
        g2d.translate(w / 2.0, h / 2.0);
        g2d.rotate(getAngle(orientation));
        g2d.translate(-cw / 2.0, -ch / 2.0);
        // The real opacity and size are saved here and restored after painting. The silent setters
        // keep these temporary changes from queuing another repaint or relayout.
        boolean opaque = isOpaque();
        int oldW = getWidth();
        int oldH = getHeight();
        // the label paints its text and icon for the turned size, without its background
        setOpaqueSilently(false);
        setSizeSilently(cw, ch);
        // The background was already filled in the unturned frame, which is why opacity is off
        // while the label paints.
        super.paintComponent(g2d);
        if (underlineVisible) {
            paintUnderline(g2d, cw, ch);
        }
        setSizeSilently(oldW, oldH);
        setOpaqueSilently(opaque);
        // The border is drawn after the transform is restored, so it follows the component's real
        // bounds.
        g2d.setTransform(old);
        if (borderVisible) {
            g2d.setColor(borderColor == null ? getForeground() : borderColor);
            if (borderStroke != null) {
                g2d.setStroke(borderStroke);
            }
            // Drawing to w - 1 and h - 1 keeps the one-pixel outline inside the bounds.
            g2d.drawRect(0, 0, w - 1, h - 1);
        }
        g2d.dispose();
    }

    private void paintUnderline(Graphics2D g2d, int w, int h) {
        String text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        FontMetrics fm = getFontMetrics(getFont());
        Insets insets = getInsets();
        int textWidth = fm.stringWidth(text);
        int x;
        if (getHorizontalAlignment() == LEFT || getHorizontalAlignment() == LEADING) {
            x = insets.left;
        } else if (getHorizontalAlignment() == RIGHT || getHorizontalAlignment() == TRAILING) {
            x = w - insets.right - textWidth;
        } else {
            x = (w - textWidth) / 2;
        }
        if (getIcon() != null) {
            // With an icon the underline shifts by half of the icon width plus the gap. A 16-pixel
            // icon with gap 4 shifts it 10 pixels.
            x += (getIcon().getIconWidth() + getIconTextGap()) / 2;
        }
        // The underline sits 2 pixels below the baseline of vertically centred text. With h 20,
        // ascent 12 and descent 4 that is 14 + 2 = 16.
        int y = (h + fm.getAscent() - fm.getDescent()) / 2 + 2;
        g2d.setColor(underlineColor == null ? getForeground() : underlineColor);
        if (underlineStroke != null) {
            g2d.setStroke(underlineStroke);
        }
        g2d.drawLine(x, y, x + textWidth, y);
    }

    /**
     * While true, repaint and revalidate requests are dropped.
     */
    private boolean silent = false;

    private void setOpaqueSilently(boolean opaque) {
        silent = true;
        super.setOpaque(opaque);
        silent = false;
    }

    private void setSizeSilently(int w, int h) {
        silent = true;
        super.setSize(w, h);
        silent = false;
    }

    public void repaint(long tm, int x, int y, int width, int height) {
        if (!silent) {
            super.repaint(tm, x, y, width, height);
        }
    }

    public void revalidate() {
        if (!silent) {
            super.revalidate();
        }
    }

    /**
     * Paints the label at its bounds into the graphics, as a renderer.
     */
    public void paint(Graphics2D g2d) {
        super.paint(g2d);
    }

    public boolean isBorderVisible() {
        return borderVisible;
    }

    public void setBorderVisible(boolean borderVisible) {
        this.borderVisible = borderVisible;
    }

    public Stroke getBorderStroke() {
        return borderStroke;
    }

    public void setBorderStroke(Stroke borderStroke) {
        this.borderStroke = borderStroke;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public boolean isUnderlineVisible() {
        return underlineVisible;
    }

    public void setUnderlineVisible(boolean underlineVisible) {
        this.underlineVisible = underlineVisible;
    }

    public Stroke getUnderlineStroke() {
        return underlineStroke;
    }

    public void setUnderlineStroke(Stroke underlineStroke) {
        this.underlineStroke = underlineStroke;
    }

    public Color getUnderlineColor() {
        return underlineColor;
    }

    public void setUnderlineColor(Color underlineColor) {
        this.underlineColor = underlineColor;
    }
}
