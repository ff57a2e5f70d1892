package calralia.base.geometry;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class ShapeConverter
{

	public static Shape imageOutline( Image image )
	{
		return imageOutlineScaled( image, Integer.MAX_VALUE );
	}

	public static Shape imageOutlineScaled( Image image, int maxSize )
	{
		if ( image == null ) return null;
		BufferedImage bi = new BufferedImage( image.getWidth( null ), image.getHeight( null ), BufferedImage.TYPE_INT_ARGB );
		Graphics g = bi.createGraphics();
		g.drawImage( image, 0, 0, null );
		g.dispose();
		return bufferedImageOutline( bi, maxSize );
	}

	public static Shape bufferedImageOutline( BufferedImage bi, int maxSize )
	{
		float w = bi.getWidth();
		float h = bi.getHeight();
		// Images no larger than maxSize on either side are traced at full size; imageOutline
		// passes Integer.MAX_VALUE, so it never scales.
		if ( !( w > maxSize || h > maxSize ) ) return opaqueOutline( bi );
		// The image is squeezed into a maxSize square, so aspect ratio is not kept. The outline is
		// traced there and stretched back by the inverse scale. Example: 400x200 with maxSize 100
		// scales by 0.25,0.5 and the result by 4,2.
		BufferedImage smallImage = new BufferedImage( maxSize, maxSize, BufferedImage.TYPE_INT_ARGB );
		Graphics2D g = smallImage.createGraphics();
		AffineTransform atx1 = AffineTransform.getScaleInstance( maxSize / w, maxSize / h );
		AffineTransform atx2 = AffineTransform.getScaleInstance( w / maxSize, h / maxSize );
		( (Graphics2D) g ).drawImage( bi, atx1, null );
		g.dispose();
		return atx2.createTransformedShape( opaqueOutline( smallImage ) );
	}

	/**
	 * Intersects four regions, each bounded by the first opaque pixel seen when scanning from one
	 * side. A pixel counts as opaque when its alpha byte is nonzero.
	 */
	public static Shape opaqueOutline( BufferedImage bi )
	{
		Shape top = topEdge( bi );
		Area area = new Area( top );
		Shape left = leftEdge( bi );
		area.intersect( new Area( left ) );
		Shape bottom = bottomEdge( bi );
		area.intersect( new Area( bottom ) );
		Shape right = rightEdge( bi );
		area.intersect( new Area( right ) );
		return area;
	}

	/**
	 * Merges runs of nearly collinear points. A point less than 1 pixel (squared distance below 1)
	 * from the current line only moves the line's end. Otherwise the previous end is emitted and a
	 * new line starts there.
	 */
	private static Point2D appendEdgePoint( Point2D start, Point2D last, Point2D pt, Line2D line, GeneralPath gp )
	{
		if ( last == null )
		{
			last = pt;
			line.setLine( start, last );
		}
		else
		{
			if ( line.ptLineDistSq( pt ) < 1f )
			{
				last.setLocation( pt );
			}
			else
			{
				start.setLocation( last );
				last.setLocation( pt );
				line.setLine( start, last );
				gp.lineTo( (float) start.getX(), (float) start.getY() );
			}
		}
		return last;
	}

	/**
	 * For each row, takes the leftmost opaque pixel. Rows with none use x = width-1, so they add
	 * nothing to the region, which lies right of the traced pixels.
	 */
	private static Shape topEdge( BufferedImage bi )
	{
		GeneralPath gp = new GeneralPath();
		Point2D.Float start = new Point2D.Float( bi.getWidth() - 1, 0 );
		Point2D last = null;
		Line2D.Float line = new Line2D.Float();
		Point2D pt = new Point2D.Float();
		gp.moveTo( bi.getWidth() - 1, 0 );

		for ( int y = 0; y < bi.getHeight(); y++ )
		{
			pt.setLocation( bi.getWidth() - 1, y );
			for ( int x = 0; x < bi.getWidth(); x++ )
			{
				if ( ( bi.getRGB( x, y ) & 0xff000000 ) != 0 )
				{
					pt.setLocation( x, y );
					break;
				}
			}
			last = appendEdgePoint( start, last, pt, line, gp );
		}
		pt.setLocation( bi.getWidth() - 1, bi.getHeight() - 1 );
		appendEdgePoint( start, last, pt, line, gp );
		gp.closePath();
		return gp;
	}

	/**
	 * For each column, takes the lowest opaque pixel. Empty columns use y = 0. The region lies
	 * above the traced pixels.
	 */
	private static Shape leftEdge( BufferedImage bi )
	{
		GeneralPath gp = new GeneralPath();
		Point2D.Float start = new Point2D.Float( 0, 0 );
		Point2D last = null;
		Line2D.Float line = new Line2D.Float();
		Point2D pt = new Point2D.Float();
		gp.moveTo( 0, 0 );

		for ( int x = 0; x < bi.getWidth(); x++ )
		{
			pt.setLocation( x, 0 );
			for ( int y = bi.getHeight() - 1; y >= 0; y-- )
			{
				if ( ( bi.getRGB( x, y ) & 0xff000000 ) != 0 )
				{
					pt.setLocation( x, y );
					break;
				}
			}
			last = appendEdgePoint( start, last, pt, line, gp );
		}
		pt.setLocation( bi.getWidth() - 1, 0 );
		appendEdgePoint( start, last, pt, line, gp );
		gp.closePath();
		return gp;
	}

	/**
	 * For each row from the bottom, takes the rightmost opaque pixel. Empty rows use x = 0. The
	 * region lies left of the traced pixels.
	 */
	private static Shape bottomEdge( BufferedImage bi )
	{
		GeneralPath gp = new GeneralPath();
		Point2D.Float start = new Point2D.Float( 0, bi.getHeight() - 1 );
		Point2D last = null;
		Line2D.Float line = new Line2D.Float();
		Point2D pt = new Point2D.Float();
		gp.moveTo( 0, bi.getHeight() - 1 );

		for ( int y = bi.getHeight() - 1; y >= 0; y-- )
		{
			pt.setLocation( 0, y );
			for ( int x = bi.getWidth() - 1; x >= 0; x-- )
			{
				if ( ( bi.getRGB( x, y ) & 0xff000000 ) != 0 )
				{
					pt.setLocation( x, y );
					break;
				}
			}
			last = appendEdgePoint( start, last, pt, line, gp );
		}
		pt.setLocation( 0, 0 );
		appendEdgePoint( start, last, pt, line, gp );
		gp.closePath();
		return gp;
	}

	/**
	 * For each column from the right, takes the topmost opaque pixel. Empty columns use y =
	 * height-1. The region lies below the traced pixels.
	 */
	private static Shape rightEdge( BufferedImage bi )
	{
		GeneralPath gp = new GeneralPath();
		Point2D.Float start = new Point2D.Float( bi.getWidth() - 1, bi.getHeight() - 1 );
		Point2D last = null;
		Line2D.Float line = new Line2D.Float();
		Point2D pt = new Point2D.Float();
		gp.moveTo( bi.getWidth() - 1, bi.getHeight() - 1 );

		for ( int x = bi.getWidth() - 1; x >= 0; x-- )
		{
			pt.setLocation( x, bi.getHeight() - 1 );
			for ( int y = 0; y < bi.getHeight(); y++ )
			{
				if ( ( bi.getRGB( x, y ) & 0xff000000 ) != 0 )
				{
					pt.setLocation( x, y );
					break;
				}
			}
			last = appendEdgePoint( start, last, pt, line, gp );
		}
		pt.setLocation( 0, bi.getHeight() - 1 );
		appendEdgePoint( start, last, pt, line, gp );
		gp.closePath();
		return gp;
	}
}
