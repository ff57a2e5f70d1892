/*
 * Produces a Paint for a given color; the tile paints implement it.
 */
package calralia.base.network.paint;

import java.awt.Color;
import java.awt.Paint;

public interface TexturePaintFactory {

    public Paint createPaint(Color color);
}
