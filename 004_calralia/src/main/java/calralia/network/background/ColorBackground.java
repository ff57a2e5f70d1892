/*
 * Fills the viewport with one color, or with a gradient from gradientColor to color made by the
 * paint factory that gradientFactory selects, both on screen and in SVG export. The color's own
 * alpha channel becomes the background's overall opacity through setColor, and AbstractBackground
 * then applies that opacity while painting.
 */
package calralia.network.background;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import calralia.base.geometry.PaintFactory;
import calralia.base.util.GraphicsUtils;
import calralia.base.svg.SVGPainter;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;

/**
 * An implement of <code>Background</code> , paint background with a single color or gradient color
 */
public class ColorBackground extends AbstractBackground
{

	private Color color = Color.lightGray;
	private boolean gradient = false;
	private Color gradientColor = Color.WHITE;
	private int gradientFactory = 5;

	public ColorBackground()
	{
		this.setColor(Color.lightGray);
	}

	public ColorBackground(Color color)
	{
		this.setColor(color);
	}

	public void setColor(Color color)
	{
		this.color = color;
		// A color with alpha 128 gives 128 / 255 ≈ 0.502; both constructors pass through here, so
		// the opacity follows the initial color as well.
		this.setAlpha(this.color.getAlpha() / 255.0f);
	}

	public Color getColor()
	{
		return this.color;
	}

	public void paintContent(Graphics2D g, double zoom, Rectangle viewportRect)
	{
		if (this.gradient)
		{
			PaintFactory factory = GraphicsUtils.getPaintFactory(this.gradientFactory);
			Paint paint = factory.createPaint(viewportRect, this.gradientColor, this.color);
			g.setPaint(paint);
		}
		else
		{
			g.setColor(this.color);
		}
		// Fills from the graphics origin over the viewport's width and height; viewportRect.x and
		// y are not used.
		g.fillRect(0, 0, viewportRect.width, viewportRect.height);
	}

	public Dimension getBackgroundSize()
	{
		// Returns null, so a plain color fill reports no size of its own.
		return null;
	}

	public SVGStruct toSVG(SVGContext context)
	{
		StringBuffer result = new StringBuffer();
		Object fillColor = null;
		if (this.gradient)
		{
			// In SVG the gradient is not painted directly; the fill refers to the id that WebUtil
			// returns for this factory and color pair.
			String gradientID = WebUtil.getGradientID(context, this.gradientFactory, this.gradientColor, this.color);
			fillColor = gradientID;
		}
		else
		{
			fillColor = this.color;
		}
		result = SVGPainter.createBackgroundElement(context, SVG_BACKGROUND_ID, null, fillColor, null, null, this.getAlpha(), 0d, null);
		SVGPainter.appendBackgroundStyle(context, result);
		context.appendBackgroundHeadCustomAttribute(result, this);
		result.append("/>\n");
		return new SVGStruct(result.toString(), null);
	}

	public boolean isGradient()
	{
		return this.gradient;
	}

	public void setGradient(boolean gradient)
	{
		this.gradient = gradient;
	}

	public Color getGradientColor()
	{
		return this.gradientColor;
	}

	public void setGradientColor(Color gradientColor)
	{
		this.gradientColor = gradientColor;
	}

	public int getGradientFactory()
	{
		return this.gradientFactory;
	}

	public void setGradientFactory(int gradientFactory)
	{
		this.gradientFactory = gradientFactory;
	}

}
