package calralia.network.background;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * To customize the background of a TNetwork.
 */
public interface Background extends Serializable
{

	/**
	 * Implementations shown fill from origin 0,0 using the viewport's width and height.
	 */
	public void paint(Graphics g, double zoom, Rectangle viewportRect);
	
	/**
	 * Implementations shown return null when the background has no fixed size of its own.
	 */
	public Dimension getBackgroundSize();

}
