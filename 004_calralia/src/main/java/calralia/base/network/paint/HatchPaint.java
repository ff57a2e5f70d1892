/*
 * Tile patterns made of straight lines. drawPattern calls drawHatchLine for every offset from 0 up
 * to and including size in steps of 5. Each shared instance draws its own lines for an offset into
 * the tile that TilePaint then wraps as a texture.
 */
package calralia.base.network.paint;

import java.awt.Color;
import java.awt.Graphics2D;

public abstract class HatchPaint extends TilePaint {

    public static final TexturePaintFactory crossHatch = new HatchPaint() {
        @Override
        protected void drawHatchLine(Graphics2D g2d, int offset) {
            g2d.drawLine(0, offset, size, offset);
            g2d.drawLine(offset, 0, offset, size);
        }
    };

    public static final TexturePaintFactory horizontalHatch = new HatchPaint() {
        @Override
        protected void drawHatchLine(Graphics2D g2d, int offset) {
            g2d.drawLine(0, offset, size, offset);
        }
    };

    public static final TexturePaintFactory verticalHatch = new HatchPaint() {
        @Override
        protected void drawHatchLine(Graphics2D g2d, int offset) {
            g2d.drawLine(offset, 0, offset, size);
        }
    };

    /**
     * Each offset draws two segments: one cutting off the top-left corner and its mirror near the
     * bottom-right. Across all offsets they cover the tile with parallel diagonals.
     */
    public static final TexturePaintFactory diagonalHatch = new HatchPaint() {
        @Override
        protected void drawHatchLine(Graphics2D g2d, int offset) {
            g2d.drawLine(0, offset, offset, 0);
            g2d.drawLine(size - offset, size, size, size - offset);
        }
    };

    public static final TexturePaintFactory backslashHatch = new HatchPaint() {
        @Override
        protected void drawHatchLine(Graphics2D g2d, int offset) {
            g2d.drawLine(size - offset, 0, size, offset);
            g2d.drawLine(0, size - offset, offset, size);
        }
    };

    @Override
    protected void drawPattern(Graphics2D g2d, Color color) {
        // With the default size of 10, this draws at offsets 0, 5 and 10. The offset equal to size
        // lies on the tile's far edge.
        for (int i = 0; i <= size; i += 5) {
            drawHatchLine(g2d, i);
        }
    }

    protected abstract void drawHatchLine(Graphics2D g2d, int offset);
}
