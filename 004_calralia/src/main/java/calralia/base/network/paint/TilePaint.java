/*
 * Base for square tile paints. createPaint clears a size-by-size ARGB image, lets the subclass
 * draw its pattern in the given color and returns a TexturePaint that repeats that image.
 */
package calralia.base.network.paint;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;

public abstract class TilePaint implements TexturePaintFactory {

    /**
     * Images are shared by size across every TilePaint instance, so paints of the same size draw
     * into the same image.
     */
    private static Map imageCache = new HashMap();
    private BufferedImage image;
    protected int size = 10;

    public TilePaint() {
    }

    public TilePaint(int size) {
        this.size = size;
    }

    @Override
    public Paint createPaint(Color color) {
        if (image == null) {
            Integer key = CalraLiaUtil.valueOf(size);
            image = (BufferedImage) imageCache.get(key);
            if (image == null) {
                image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
                imageCache.put(key, image);
            }
        }

        Graphics2D g2d = image.createGraphics();
        // The Clear composite makes the whole tile transparent, removing any earlier pattern. The
        // Src composite then writes pattern pixels as they are, without blending.
        g2d.setComposite(AlphaComposite.Clear);
        g2d.fillRect(0, 0, size, size);

        g2d.setComposite(AlphaComposite.Src);
        g2d.setColor(color);
        g2d.setStroke(CalraLiaConst.BASIC_STROKE);
        drawPattern(g2d, color);
        g2d.dispose();

        Rectangle2D.Double patternRectangle = new Rectangle2D.Double(0, 0, size, size);
        return new TexturePaint(image, patternRectangle);
    }

    protected abstract void drawPattern(Graphics2D g2d, Color color);
}
