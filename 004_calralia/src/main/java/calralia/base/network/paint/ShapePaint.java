/*
 * Tile patterns made of one filled shape. Each instance builds its shape from the tile size on the
 * first drawPattern call and fills it with the given color on every call.
 */
package calralia.base.network.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public abstract class ShapePaint extends TilePaint {

    public static final TexturePaintFactory rectangle = new ShapePaint() {
        @Override
        protected Shape createShape(int size) {
            // Leaves a one-pixel margin on each side, so with size 10 the square spans 1 to 9.
            return new Rectangle2D.Float(1, 1, size - 2, size - 2);
        }
    };

    public static final TexturePaintFactory triangle = new ShapePaint() {
        @Override
        protected Shape createShape(int size) {
            GeneralPath shape = new GeneralPath();
            // Integer division applies here. With size 10 the apex is at (5, 5), so the triangle
            // fills the lower half of the tile.
            shape.moveTo(size / 2, size / 2);
            shape.lineTo(0, size);
            shape.lineTo(size, size);
            shape.closePath();
            return shape;
        }
    };

    public static final TexturePaintFactory diamond = new ShapePaint() {
        @Override
        protected Shape createShape(int size) {
            GeneralPath shape = new GeneralPath();
            // The corners sit at the midpoints of the four edges. With size 10 these are (0, 5),
            // (5, 10), (10, 5) and (5, 0).
            shape.moveTo(0, size / 2);
            shape.lineTo(size / 2, size);
            shape.lineTo(size, size / 2);
            shape.lineTo(size / 2, 0);
            shape.closePath();
            return shape;
        }
    };

    /**
     * Built lazily from size on first use and never rebuilt, so size must be set before the first
     * drawPattern call.
     */
    private Shape cachedShape;

    public void drawPattern(Graphics2D g2d, Color color) {
        if (cachedShape == null) {
            cachedShape = createShape(size);
        }
        g2d.setColor(color);
        g2d.fill(cachedShape);
    }

    protected abstract Shape createShape(int size);
}
