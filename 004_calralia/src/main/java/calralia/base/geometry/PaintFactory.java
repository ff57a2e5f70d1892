/*
 * Makes a Paint over a rectangle from top and bottom colours.
 */
package calralia.base.geometry;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;

public interface PaintFactory
{

	public Paint createPaint( Rectangle paintRect, Color top, Color bottom );
}
