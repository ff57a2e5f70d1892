/*
 * Base class for backgrounds that paint their content under one shared opacity. paint wraps the
 * subclass's paintContent in an alpha composite when alpha is below 1 and puts the previous
 * composite back afterwards.
 */
package calralia.network.background;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class AbstractBackground	implements Background, SVGBackground
{
	private float alpha = 1.0f;
	
	public AbstractBackground(){
		//noop
	}
	
	/**
	 * Gets the alpha value between 0.0 and 1.0.
	 * @return the alpha value.
	 */
	public float getAlpha(){
		return this.alpha;
	}
	
	/**
	 * Sets the alpha value between 0.0 and 1.0.
	 * @param alpha the alpha value.
	 */
	public void setAlpha(float alpha){
		if (this.alpha != alpha){
			// Values outside 0.0 to 1.0 are silently ignored, leaving the old alpha in place.
			if (alpha >= 0.0f && alpha <= 1.0f){
				this.alpha = alpha;
			}
		}
	}
	
	public void paint(Graphics g, double zoom, Rectangle viewportRect){
		Graphics2D g2d = (Graphics2D)g;
		Composite oldComposite = null;
		if (alpha != 1.0f){
			oldComposite = g2d.getComposite();
			AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
			g2d.setComposite(composite);
		}
		paintContent(g2d, zoom, viewportRect);
		// oldComposite is set only when a composite was swapped in, so at full opacity the
		// graphics state is never touched.
		if (oldComposite != null){
			g2d.setComposite(oldComposite);
		}
	}
	
	public abstract void paintContent(Graphics2D g, double zoom, Rectangle viewportRect);

}
