/*
 * Paints the printable page as a white rectangle with a gray border behind the template design
 * canvas. updatePageBounds derives the rectangle from the pane's page width and the canvas height,
 * and setPageHeight can later override just the height. Both trigger a repaint of the network.
 */
package pos.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import calralia.network.background.Background;

public class PageBackground implements Background
{
	/**
	 * Left and top margins; the right margin reuses ORIGIN_X and the bottom margin is 5.
	 */
	private static final int ORIGIN_X = 50;
	private static final int ORIGIN_Y = 50;
	private Rectangle pageBounds = new Rectangle();
	private TemplateDesignPane pane = null;
	private Color borderColor = Color.gray;

	public PageBackground(TemplateDesignPane pane)
	{
		super();
		this.pane = pane;

	}

	/**
	 * Returns null, so the background reports no size of its own.
	 */
	public Dimension getBackgroundSize()
	{
		return null;
	}
	public void paint(Graphics g, double scale, Rectangle outArea)
	{
		Graphics2D g2d = (Graphics2D)g;
		g2d.setColor(Color.WHITE);
		g2d.fill(this.pageBounds);
		g2d.setColor(this.borderColor);
		g2d.draw(this.pageBounds);
	}

	/**
	 * Example: page width 400 and canvas height 600 give Rectangle(50, 50, 300, 545). It should be
	 * called again after the page width or canvas size changes, because the bounds are not
	 * recomputed on their own.
	 */
	public void updatePageBounds()
	{
		int left = ORIGIN_X;
		int top = ORIGIN_Y;
		int bottom = 5;
		int right = ORIGIN_X;

		int width = this.pane.getPageWidth() - left - right;
		int height = this.pane.getNetwork().getCanvas().getBounds().height - top
				- bottom;
		this.pageBounds = new Rectangle(left, top, width, height);
		this.pane.getNetwork().repaint();
	}

	/**
	 * Changes only the height; the next updatePageBounds call replaces it with a value derived
	 * from the canvas.
	 */
	public void setPageHeight(int height)
	{
		this.pageBounds.height = height;
		this.pane.getNetwork().repaint();
	}

	/**
	 * Returns the live rectangle, so later setPageHeight calls show through a reference already
	 * handed out.
	 */
	public Rectangle getPageBounds()
	{
		return pageBounds;
	}

	public Color getBorderColor()
	{
		return borderColor;
	}
}
