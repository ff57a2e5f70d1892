/*
 * Supplies an element's body, shadow and hit-test shapes and its label point; only the shadow is
 * computed from nominal rather than current bounds.
 */
package calralia.base.geometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import calralia.network.ui.ElementUI;

public interface ElementShapeProvider
{

	public Shape bodyShape( ElementUI elementUI, Rectangle currentBounds );

	public Shape shadowShape( ElementUI elementUI, Rectangle nominalBounds );

	public Shape hitShape( ElementUI elementUI, Rectangle currentBounds );

	public Point labelPoint( ElementUI elementUI, Rectangle currentBounds );
}
