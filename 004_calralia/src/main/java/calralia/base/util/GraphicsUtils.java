/*
 * Static Java2D drawing helpers: gradient paints chosen by an integer type code, dashed XOR
 * outlines of boxes, ellipses and lines given in scaled coordinates, stroke building and caching,
 * text measurement, and small icon images. The static block fills paintFactories with one
 * PaintFactory per supported code, and each factory forwards to createPaint, which turns the code
 * into start and end points relative to a rectangle. paintShape and the gradient icon also go
 * through createPaint, so a new gradient code needs both a branch there and a registerPaint call.
 * Most helpers that change Graphics2D state restore the colour, stroke, font, transform or hint
 * they touched; paintShape instead leaves antialiasing on and BASIC_STROKE set.
 */
package calralia.base.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.paint.AnchoredGradientPaint;
import calralia.base.geometry.PaintFactory;
import calralia.base.geometry.stroke.CompositeStroke;

public final class GraphicsUtils {

    /**
     * One BasicStroke per non-negative width, filled lazily by getCachedStroke and never emptied.
     */
    private static final Map strokeCache;
    /**
     * Maps a type code to its PaintFactory; LinkedHashMap keeps the registration order when the
     * map is iterated.
     */
    private static Map paintFactories;

    static {
        strokeCache = new HashMap();
        paintFactories = new LinkedHashMap();
        // Codes 1 to 8 and 10 to 26 are registered, 25 in all; 9 has no branch in createPaint, so
        // getPaintFactory(9) returns null.
        registerPaint(1);
        registerPaint(2);
        registerPaint(3);
        registerPaint(4);
        registerPaint(5);
        registerPaint(6);
        registerPaint(7);
        registerPaint(8);
        registerPaint(10);
        registerPaint(11);
        registerPaint(12);
        registerPaint(13);
        registerPaint(14);
        registerPaint(15);
        registerPaint(16);
        registerPaint(17);
        registerPaint(18);
        registerPaint(19);
        registerPaint(20);
        registerPaint(21);
        registerPaint(22);
        registerPaint(23);
        registerPaint(24);
        registerPaint(25);
        registerPaint(26);
    }

    /**
     * The anonymous factory captures type and calls createPaint on every request, so each call
     * builds a new Paint fitted to the rectangle it is given.
     */
    private static void registerPaint(final int type) {
        paintFactories.put(CalraLiaUtil.valueOf(type), new PaintFactory() {

            public Paint createPaint(Rectangle rect, Color startColor, Color endColor) {
                return GraphicsUtils.createPaint(type, rect, startColor, endColor);
            }
        });
    }

    /**
     * Returns null for any code not registered in the static block.
     */
    public static PaintFactory getPaintFactory(int type) {
        return (PaintFactory) paintFactories.get(CalraLiaUtil.valueOf(type));
    }

    /**
     * Offsets are fractions of the rectangle's width and height measured from its centre: type 1
     * on (0,0,100,50) runs from (0,50) to (100,0), bottom-left to top-right. Types 10 to 18 go
     * through AnchoredGradientPaint, 21 and 22 use the diagonal builder, and the rest are cyclic
     * GradientPaints. Any other code returns null.
     */
    public static Paint createPaint(int paintType, Rectangle rect, Color startColor, Color endColor) {
        if (paintType == 1) {
            return createGradient(rect, startColor, endColor, -0.5D, 0.5D, 0.5D, -0.5D);
        }
        if (paintType == 2) {
            return createGradient(rect, startColor, endColor, 0.5D, 0.5D, -0.5D, -0.5D);
        }
        if (paintType == 3) {
            return createGradient(rect, startColor, endColor, -0.5D, -0.5D, 0.5D, 0.5D);
        }
        if (paintType == 4) {
            return createGradient(rect, startColor, endColor, 0.5D, -0.5D, -0.5D, 0.5D);
        }
        if (paintType == 5) {
            return createGradient(rect, startColor, endColor, 0.0D, -0.5D, 0.0D, 0.5D);
        }
        if (paintType == 6) {
            return createGradient(rect, startColor, endColor, 0.0D, 0.5D, 0.0D, -0.5D);
        }
        if (paintType == 7) {
            return createGradient(rect, startColor, endColor, -0.5D, 0.0D, 0.5D, 0.0D);
        }
        if (paintType == 8) {
            return createGradient(rect, startColor, endColor, 0.5D, 0.0D, -0.5D, 0.0D);
        }
        if (paintType == 10) {
            return createAnchoredPaint(rect, startColor, endColor, 0.0D, 0.0D, 0.5D);
        }
        if (paintType == 11) {
            return createScaledGradient(rect, startColor, endColor, -0.25D, 0.25D);
        }
        if (paintType == 12) {
            return createScaledGradient(rect, startColor, endColor, 0.25D, 0.25D);
        }
        if (paintType == 13) {
            return createScaledGradient(rect, startColor, endColor, -0.25D, -0.25D);
        }
        if (paintType == 14) {
            return createScaledGradient(rect, startColor, endColor, 0.25D, -0.25D);
        }
        if (paintType == 15) {
            return createScaledGradient(rect, startColor, endColor, 0.0D, -0.25D);
        }
        if (paintType == 16) {
            return createScaledGradient(rect, startColor, endColor, 0.0D, 0.25D);
        }
        if (paintType == 17) {
            return createScaledGradient(rect, startColor, endColor, -0.25D, 0.0D);
        }
        if (paintType == 18) {
            return createScaledGradient(rect, startColor, endColor, 0.25D, 0.0D);
        }
        if (paintType == 19) {
            // Runs from the centre to the right edge; because the gradient is cyclic, the left
            // half mirrors the right.
            return createGradient(rect, startColor, endColor, 0.0D, 0.0D, 0.5D, 0.0D);
        }
        if (paintType == 20) {
            return createGradient(rect, startColor, endColor, 0.0D, 0.0D, 0.0D, 0.5D);
        }
        if (paintType == 21) {
            return createDiagonalGradient(rect, startColor, endColor, false);
        }
        if (paintType == 22) {
            return createDiagonalGradient(rect, startColor, endColor, true);
        }

        if (paintType == 23) {
            // Quarter offsets make one gradient span half the height or width, so the colours
            // cycle again toward both edges.
            return createGradient(rect, startColor, endColor, 0.0D, -0.25D, 0.0D, 0.25D);
        }
        if (paintType == 24) {
            return createGradient(rect, startColor, endColor, 0.0D, 0.25D, 0.0D, -0.25D);
        }
        if (paintType == 25) {
            return createGradient(rect, startColor, endColor, -0.25D, 0.0D, 0.25D, 0.0D);
        }
        if (paintType == 26) {
            return createGradient(rect, startColor, endColor, 0.25D, 0.0D, -0.25D, 0.0D);
        }
        return null;
    }

    /**
     * length is the distance from a corner to the diagonal that does not touch it, w*h/d, and dx,
     * dy split that distance along the perpendicular. For 30x40: d 50, length 24, dx 19.2, dy
     * 14.4.
     */
    private static Paint createDiagonalGradient(Rectangle rect, Color startColor, Color endColor, boolean reverse) {
        double width = rect.getWidth();
        double height = rect.getHeight();
        double diag = Math.sqrt(width * width + height * height);
        double length = width / diag * height;
        double dx = height / diag * length;
        double dy = width / diag * length;
        // Reverse starts on the diagonal from top-right to bottom-left, at (x+19.2, y+14.4) in the
        // 30x40 example, and ends at the top-left corner.
        if (reverse) {
            return new GradientPaint((float) (rect.getX() + dx), (float) (rect.getY() + dy), startColor, (float) (rect.getX()), (float) (rect.getY()), endColor, true);
        } else {
            // Otherwise the start lies on the top-left to bottom-right diagonal, at (x+10.8,
            // y+14.4) in the example, and the end is the top-right corner, 24 away along the
            // perpendicular.
            return new GradientPaint((float) (rect.getX() + rect.getWidth() - dx), (float) (rect.getY() + dy), startColor, (float) (rect.getX() + rect.getWidth()), (float) (rect.getY()), endColor, true);
        }
    }

    /**
     * Each point is centre plus fraction times extent; a negative X fraction moves left and a
     * negative Y fraction moves up.
     */
    private static Paint createGradient(Rectangle rect, Color startColor, Color endColor, double startX, double startY, double endX, double endY) {
        return new GradientPaint((float) (rect.getCenterX() + startX * rect.getWidth()), (float) (rect.getCenterY() + startY * rect.getHeight()), startColor, (float) (rect.getCenterX() + endX * rect.getWidth()), (float) (rect.getCenterY() + endY * rect.getHeight()), endColor, true);
    }

    /**
     * Fixes the anchor factor at a quarter of the size; type 10 calls createAnchoredPaint directly
     * with 0.5 and a start at the centre.
     */
    private static Paint createScaledGradient(Rectangle rect, Color startColor, Color endColor, double startX, double startY) {
        return createAnchoredPaint(rect, startColor, endColor, startX, startY, 0.25D);
    }

    /**
     * The start is the offset centre and the translate vector is the size times anchorFactor, so
     * 0.25 on a 100x50 rectangle gives (25, 12.5).
     */
    private static Paint createAnchoredPaint(Rectangle rect, Color startColor, Color endColor, double startX, double startY, double anchorFactor) {
        Point2D.Double translate = new Point2D.Double(rect.getWidth() * anchorFactor, rect.getHeight() * anchorFactor);
        return new AnchoredGradientPaint(rect.getCenterX() + startX * rect.getWidth(), rect.getCenterY() + startY * rect.getHeight(), startColor, translate, endColor);
    }

    /**
     * Dividing by scaleFactor maps the points into the drawing space, truncating to int, so a box
     * (10,20,30,0) at factor 2 becomes (5,10,15,0).
     */
    public static void drawScaledEllipse(Graphics2D g, Point startPoint, Point endPoint, double scaleFactor) {
        Rectangle rect = PointMath.getBounds(startPoint, endPoint);
        // When PointMath.getBounds yields null nothing is drawn.
        if ((rect != null)) {
            int x = (int) ((rect.x) / scaleFactor);
            int y = (int) ((rect.y) / scaleFactor);
            int w = (int) ((rect.width) / scaleFactor);
            int h = (int) ((rect.height) / scaleFactor);
            Ellipse2D e = null;
            Line2D l = null;
            Shape outline;
            // A box with zero width or height becomes a line segment along its non-zero side, here
            // from (5,10) to (20,10), instead of a degenerate ellipse.
            if (h == 0 || w == 0) {
                outline = new Line2D.Double(x, y, x + w, y + h);
            } else {
                outline = new Ellipse2D.Float(x, y, w, h);
            }
            drawDashedOutline(g, outline);
        }
    }

    /**
     * XOR against white flips pixels, so drawing the same outline again with the same stroke
     * restores them. Afterwards the graphics is returned to paint mode and its stroke and colour
     * are restored; a null outline does nothing.
     */
    public static void drawDashedOutline(Graphics2D g, Shape outline) {
        if (outline != null) {
            Color originalColor = g.getColor();
            Stroke originalStroke = g.getStroke();
            g.setStroke(CalraLiaConst.DASHED_STROKE);
            g.setXORMode(Color.WHITE);
            g.setColor(Color.BLACK);
            g.draw(outline);
            g.setPaintMode();
            g.setStroke(originalStroke);
            g.setColor(originalColor);
        }
    }

    /**
     * The white fill comes first so the black THINNEST_STROKE border stays on top; colour and
     * stroke are restored afterwards.
     */
    public static void drawOutlinedShape(Graphics2D graphics, Shape shape) {
        if (shape != null) {
            Color originalColor = graphics.getColor();
            Stroke originalStroke = graphics.getStroke();
            graphics.setStroke(CalraLiaConst.THINNEST_STROKE);
            graphics.setColor(Color.WHITE);
            graphics.fill(shape);
            graphics.setColor(Color.BLACK);
            graphics.draw(shape);
            graphics.setStroke(originalStroke);
            graphics.setColor(originalColor);
        }
    }

    /**
     * Unlike the rectangle and ellipse variants the coordinates stay double, so nothing is
     * truncated; a null point draws nothing.
     */
    public static void drawScaledLine(Graphics2D g, Point startPoint, Point endPoint, double scaleFactor) {
        if (startPoint != null && endPoint != null) {
            double x = ((double) startPoint.x) / scaleFactor;
            double y = ((double) startPoint.y) / scaleFactor;
            double endX = ((double) endPoint.x) / scaleFactor;
            double endY = ((double) endPoint.y) / scaleFactor;
            Line2D line2D = new Line2D.Double(x, y, endX, endY);
            drawDashedOutline(g, line2D);
        }
    }

    /**
     * Same int truncation and flat-box-to-line rule as drawScaledEllipse; a null rectangle draws
     * nothing.
     */
    public static void drawScaledRectOutline(Graphics2D g, Rectangle rect, double scaleFactor) {
        if ((rect != null)) {
            int x = (int) ((rect.x) / scaleFactor);
            int y = (int) ((rect.y) / scaleFactor);
            int w = (int) ((rect.width) / scaleFactor);
            int h = (int) ((rect.height) / scaleFactor);
            Rectangle right = null;
            Line2D line2D = null;
            Shape outline;
            if (h == 0 || w == 0) {
                outline = new Line2D.Double(x, y, x + w, y + h);
            } else {
                outline = new Rectangle(x, y, w, h);
            }
            drawDashedOutline(g, outline);
        }
    }

    /**
     * Builds the box from the two points with PointMath.getBounds; drawScaledRectOutline also
     * handles a null result.
     */
    public static void drawScaledRect(Graphics2D g, Point startPoint, Point endPoint, double scaleFactor) {
        Rectangle rect = PointMath.getBounds(startPoint, endPoint);
        drawScaledRectOutline(g, rect, scaleFactor);
    }

    /**
     * Negative widths clamp to 0, so -3 and 0 share one cached stroke with butt caps and round
     * joins. Callers receive the shared instance, which BasicStroke's immutability allows.
     */
    public static BasicStroke getCachedStroke(int width) {
        if (width < 0) {
            width = 0;
        }
        Integer key = CalraLiaUtil.valueOf(width);
        BasicStroke s = (BasicStroke) strokeCache.get(key);
        if (s == null) {
            s = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
            strokeCache.put(key, s);
        }
        return s;
    }

    /**
     * Copies every BasicStroke attribute except the width; for a CompositeStroke the inner stroke
     * is rebuilt recursively and the offsets kept. Any other Stroke, null included, is returned
     * unchanged.
     */
    public static Stroke createStrokeWithWidth(int width, Stroke stroke) {
        if (stroke instanceof BasicStroke) {
            BasicStroke bs = (BasicStroke) stroke;
            return new BasicStroke(width, bs.getEndCap(), bs.getLineJoin(), bs.getMiterLimit(), bs.getDashArray(), bs.getDashPhase());
        } else if (stroke instanceof CompositeStroke) {
            CompositeStroke cs = (CompositeStroke) stroke;
            Stroke s = createStrokeWithWidth(width, cs.getStroke());
            return new CompositeStroke(s, cs.getOffsetX(), cs.getOffsetY());
        }
        return stroke;
    }

    /**
     * Width 0 or less becomes 1. The dash is twice the width with a floor of 4, and the
     * one-element array makes each gap the same length: width 1 gives 4, width 3 gives 6.
     */
    public static BasicStroke createDashedStroke(int width) {
        if (width <= 0) {
            width = 1;
        }
        float dashedWidth = width * 2;
        if (dashedWidth <= 4) {
            dashedWidth = 4;
        }
        BasicStroke dashedStroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0.0F, new float[]{
            dashedWidth
        }, 0.0F);
        return dashedStroke;
    }

    /**
     * Dashes are as long as the width with gaps of width+2; round caps add half a width to each
     * dash end, so width 2 shows dots about 4 long with gaps of about 2.
     */
    public static BasicStroke createDottedStroke(int width) {
        if (width <= 0) {
            width = 1;
        }
        BasicStroke dottedStroke = new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.0F, new float[]{
            width, width + 2
        }, 0.0F);
        return dottedStroke;
    }

    /**
     * Moves the origin to (x,y), rotates about it, draws at the new origin, then undoes the
     * rotation before the translation so the transform ends where it started, up to rounding.
     */
    public static void drawRotatedString(String string, Graphics2D graphics, double x, double y, double degrees) {
        graphics.translate(x, y);
        graphics.rotate(Math.toRadians(degrees));
        graphics.drawString(string, 0, 0);
        graphics.rotate(-Math.toRadians(degrees));
        graphics.translate(-x, -y);
    }

    /**
     * The font is set only while the render context is read, then the caller's font comes back;
     * both measurements truncate to int.
     */
    public static Dimension getStringSize(String string, Font font, Graphics2D graphics) {
        Font originalFont = graphics.getFont();
        graphics.setFont(font);
        FontRenderContext frc = graphics.getFontRenderContext();
        int width = (int) font.getStringBounds(string, frc).getWidth();
        int height = (int) font.getStringBounds(string, frc).getHeight();
        graphics.setFont(originalFont);
        return new Dimension(width, height);
    }

    /**
     * Ascent is bounds height minus line descent, each truncated first: height 15.8 and descent
     * 3.4 give 15 - 3 = 12.
     */
    public static int getStringAscent(String string, Font font, Graphics2D graphics) {
        Font originalFont = graphics.getFont();
        graphics.setFont(font);
        FontRenderContext frc = graphics.getFontRenderContext();
        int height = (int) font.getStringBounds(string, frc).getHeight();
        int descent = (int) font.getLineMetrics(string, frc).getDescent();
        graphics.setFont(originalFont);
        return height - descent;
    }

    /**
     * Measures without any Graphics, using an identity transform with antialiasing and fractional
     * metrics on; getBounds rounds the logical bounds outward to ints.
     */
    public static Rectangle getStringBounds(String string, Font font) {
        return (font.createGlyphVector(new FontRenderContext(null, true, true), string).getLogicalBounds()).getBounds();
    }

    /**
     * Bounds are one pixel smaller than the image so a stroke on the right and bottom edges stays
     * inside; a null fill or stroke colour skips that pass.
     */
    public static ImageIcon createShapeIcon(int width, int height, Paint fillPaint, Color strokeColor, int shapeType) {
        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Rectangle bounds = new Rectangle(0, 0, width - 1, height - 1);
        Graphics2D g = bi.createGraphics();
        Shape sh = ShapeUtil.createShape(shapeType, bounds);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (fillPaint != null) {
            g.setPaint(fillPaint);
            g.fill(sh);
        }
        if (strokeColor != null) {
            g.setColor(strokeColor);
            g.draw(sh);
        }

        g.dispose();
        return new ImageIcon(bi);
    }

    /**
     * Same layout as createShapeIcon, but the fill comes from paintShape, so gradientType is a
     * createPaint code.
     */
    public static ImageIcon createGradientIcon(int width, int height, Color baseColor, Color fillColor, Color strokeColor, int shapeType, int gradientType) {
        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Rectangle bounds = new Rectangle(0, 0, width - 1, height - 1);
        Graphics2D g = bi.createGraphics();
        paintShape(baseColor, fillColor, strokeColor, shapeType, gradientType, bounds, g);

        g.dispose();
        return new ImageIcon(bi);
    }

    /**
     * A positive gradientType builds a gradient from baseColor to fillColor over bounds; zero or
     * negative fills with fillColor alone, and a null fillColor skips filling.
     */
    public static void paintShape(Color baseColor, Color fillColor, Color strokeColor, int shapeType, int gradientType, Rectangle bounds, Graphics2D g) {
        Shape sh = ShapeUtil.createShape(shapeType, bounds);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (fillColor != null) {
            if (gradientType > 0) {
                g.setPaint(createPaint(gradientType, bounds, baseColor, fillColor));
            } else {
                g.setColor(fillColor);
            }
            g.fill(sh);
        }
        g.setStroke(CalraLiaConst.BASIC_STROKE);
        if (strokeColor != null) {
            g.setColor(strokeColor);
            g.draw(sh);
        }
    }

    public static Icon createDefaultIcon() {
        return createLinesIcon(Color.BLACK, 12, 5);
    }

    /**
     * height only sets the reported size; paintIcon always draws five rows.
     */
    public static Icon createLinesIcon(final Color color, final int width, final int height) {
        return new Icon() {

            public void paintIcon(Component c, Graphics g, int x, int y) {
                // Each row starts one pixel further right and ends one further left, forming a
                // downward triangle: width 12 gives r 10 and rows spanning 0-9, 1-8, 2-7, 3-6,
                // 4-5.
                int r = getIconWidth() - 2;
                g.translate(x, y);
                g.setColor(color);
                g.drawLine(0, 0, r - 1, 0);
                g.drawLine(1, 1, 1 + r - 3, 1);
                g.drawLine(2, 2, 2 + r - 5, 2);
                g.drawLine(3, 3, 3 + r - 7, 3);
                g.drawLine(4, 4, 4 + r - 9, 4);
                g.translate(-x, -y);
            }

            public int getIconWidth() {
                return width;
            }

            public int getIconHeight() {
                return height;
            }
        };
    }

    /**
     * Writers are looked up by file suffix; null is turned away first because ImageIO rejects a
     * null suffix.
     */
    public static boolean canWriteFormat(String format) {
        if (format == null) {
            return false;
        }
        Iterator it = ImageIO.getImageWritersBySuffix(format);
        return it != null && it.hasNext();
    }

    /**
     * The Graphics must be a Graphics2D or the cast throws; the caller's antialiasing hint is put
     * back after filling.
     */
    public static void fillAntialiased(Graphics g, Shape shape) {
        Graphics2D g2d = (Graphics2D) g;
        Object antialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.fill(shape);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias);
    }

    /**
     * Same save, set and restore of the antialiasing hint as fillAntialiased, but strokes the
     * outline instead.
     */
    public static void drawAntialiased(Graphics g, Shape shape) {
        Graphics2D g2d = (Graphics2D) g;
        Object antialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.draw(shape);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias);
    }

    /**
     * Copies the image into an ARGB buffer and tiles it at its own size from the user-space
     * origin. The image must already be loaded, since getWidth(null) returns -1 for an unknown
     * size and the BufferedImage constructor rejects that.
     */
    public static TexturePaint createTexturePaint(Image image) {
        if (image == null) {
            return null;
        }
        BufferedImage bim = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D big = bim.createGraphics();
        // finally releases the temporary graphics even if drawing throws.
        try {
            big.drawImage(image, 0, 0, null);
        } finally {
            big.dispose();
        }
        Rectangle r2d = new Rectangle(0, 0, image.getWidth(null), image.getHeight(null));
        return new TexturePaint(bim, r2d);
    }
}
