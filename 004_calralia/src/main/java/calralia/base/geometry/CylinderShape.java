/*
 * Shapes a cylinder from a top ellipse and a height: a copy of the ellipse moved down by the
 * height, plus the rectangle between the two ellipses' centre lines. Every Shape query and path
 * iterator delegates to the union of those three. The side wall without the top cap is kept
 * separately for filling.
 */
package calralia.base.geometry;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class CylinderShape implements Shape
{

	private Ellipse2D	ellipse		= null;
	private Area		bandArea	= null;
	private Area		unionArea	= null;

	public CylinderShape( Ellipse2D ellipse, int height )
	{
		this.ellipse = ellipse;

		// Sizes are truncated to int for the derived pieces, while the top cap keeps the ellipse's
		// exact values.
		int x = (int) ellipse.getX();
		int y = (int) ellipse.getY();
		int w = (int) ellipse.getWidth();
		int h = (int) ellipse.getHeight();

		// body
		Ellipse2D.Float elBack = new Ellipse2D.Float( x, y + height, w, h );
		// Runs from the top ellipse's centre line down by height to the lower ellipse's centre
		// line; for y 0, h 10 and height 30 it spans 5 to 35, with the lower ellipse at 30 to 40.
		Rectangle body = new Rectangle( x, y + h / 2, w, height );

		bandArea = new Area( elBack );
		bandArea.add( new Area( body ) );
		// Removing the top cap leaves only the part of the wall visible below it.
		bandArea.subtract( new Area( ellipse ) );

		unionArea = new Area( ellipse );
		unionArea.add( new Area( elBack ) );
		unionArea.add( new Area( body ) );
	}

	public CylinderShape( int x, int y, int w, int h, int height )
	{
		this( new Ellipse2D.Float( x, y, w, h ), height );
	}

	public Ellipse2D getEllipse()
	{
		return ellipse;
	}

	public Area getBandArea()
	{
		return bandArea;
	}

	public Rectangle getBounds()
	{
		return unionArea.getBounds();
	}

	public Rectangle2D getBounds2D()
	{
		return unionArea.getBounds2D();
	}

	public boolean contains( double x, double y )
	{
		return unionArea.contains( x, y );
	}

	public boolean contains( Point2D p )
	{
		return unionArea.contains( p );
	}

	public boolean intersects( double x, double y, double w, double h )
	{
		return unionArea.intersects( x, y, w, h );
	}

	public boolean intersects( Rectangle2D r )
	{
		return unionArea.intersects( r );
	}

	public boolean contains( double x, double y, double w, double h )
	{
		return unionArea.contains( x, y, w, h );
	}

	public boolean contains( Rectangle2D r )
	{
		return unionArea.contains( r );
	}

	public PathIterator getPathIterator( AffineTransform at )
	{
		return unionArea.getPathIterator( at );
	}

	public PathIterator getPathIterator( AffineTransform at, double flatness )
	{
		return unionArea.getPathIterator( at, flatness );
	}

	/**
	 * The side wall, without the top cap.
	 */
	public Shape getSideShape()
	{
		return bandArea;
	}

	/**
	 * The top cap.
	 */
	public Shape getTopShape()
	{
		return ellipse;
	}

	/**
	 * The face drawn in the fill colour, the top cap.
	 */
	public Shape getFrontShape()
	{
		return ellipse;
	}
}
