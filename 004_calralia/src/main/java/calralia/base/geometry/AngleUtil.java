/*
 * Static geometry helpers: a bisection search for the point where a segment crosses a shape's
 * edge, and four ways of reading the angle between two points, each folded into 0 to 180 degrees.
 */
package calralia.base.geometry;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;

public class AngleUtil
{

	public static final int	UNIT	= 1;

	/**
	 * Returns null unless exactly one end lies inside; otherwise halves the segment, keeps the
	 * half whose ends still differ, and stops once both axes differ by at most UNIT, returning
	 * their integer midpoint.
	 */
	public static Point findBoundaryPoint( Shape shape, Point pt1, Point pt2 )
	{
		if ( shape == null || pt1 == null || pt2 == null ) return null;
		Area area = new Area( shape );
		if ( area.contains( pt1 ) == area.contains( pt2 ) ) return null;

		if ( Math.abs( pt2.x - pt1.x ) <= UNIT && Math.abs( pt2.y - pt1.y ) <= UNIT ) return new Point( ( pt2.x + pt1.x ) / 2, ( pt2.y + pt1.y ) / 2 );

		Point mid = new Point( ( pt2.x + pt1.x ) / 2, ( pt2.y + pt1.y ) / 2 );
		if ( area.contains( pt1 ) != area.contains( mid ) )
		{
			return findBoundaryPoint( area, mid, pt1 );
		}
		else
		{
			return findBoundaryPoint( area, mid, pt2 );
		}
	}

	public static double angleDegrees( Point pt1, Point pt2 )
	{
		double degrees = Math.toDegrees( Math.atan( ( pt1.getY() - pt2.getY() ) / ( pt1.getX() - pt2.getX() ) ) );
		if ( degrees < 0.0 ) degrees = 180 + degrees;
		return degrees;
	}

	public static double angleDegreesFlipped( Point pt1, Point pt2 )
	{
		// The y difference is negated: for pt1 (0,0) and pt2 (10,-10) this gives 45, where
		// angleDegrees gives -45 plus 180, so 135.
		double degrees = Math.toDegrees( Math.atan( ( pt2.getY() - pt1.getY() ) / ( pt1.getX() - pt2.getX() ) ) );
		if ( degrees < 0 ) degrees = 180 + degrees;
		return degrees;
	}

	public static double angleFromVertical( Point pt1, Point pt2 )
	{
		double dy = pt1.getY() - pt2.getY();
		double degrees = Math.toDegrees( Math.atan( ( pt1.getX() - pt2.getX() ) / dy ) );
		if ( degrees < 0 ) degrees = 180 + degrees;
		return degrees;
	}

	public static double angleFromVerticalFlipped( Point pt1, Point pt2 )
	{
		double dy = pt1.getY() - pt2.getY();
		double degrees = Math.toDegrees( Math.atan( ( pt2.getX() - pt1.getX() ) / dy ) );
		if ( degrees < 0 ) degrees = 180 + degrees;
		return degrees;
	}
}
