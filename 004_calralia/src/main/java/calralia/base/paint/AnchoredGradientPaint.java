package calralia.base.paint;

import java.awt.Color;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * A round gradient around an anchor point: the start color at the anchor, the end color at the
 * distance of the translate vector, repeated beyond.
 */
public class AnchoredGradientPaint implements Paint {

    private RadialGradientPaint paint;

    public AnchoredGradientPaint(double x, double y, Color startColor, Point2D.Double translate, Color endColor) {
        // The radius is the length of the translate vector, but at least 1 because a radial
        // gradient needs a positive radius. For example, (3, 4) gives 5.
        float radius = (float) Math.max(Math.sqrt(translate.x * translate.x + translate.y * translate.y), 1);
        // REFLECT runs the gradient back and forth beyond the radius instead of holding the end
        // color.
        paint = new RadialGradientPaint(new Point2D.Double(x, y), radius, new float[]{0f, 1f},
                new Color[]{startColor, endColor}, MultipleGradientPaint.CycleMethod.REFLECT);
    }

    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        return paint.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    public int getTransparency() {
        return paint.getTransparency();
    }
}
