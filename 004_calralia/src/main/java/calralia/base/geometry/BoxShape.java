/*
 * Extends a parallelogram downward by a depth into a solid box outline. One side face and one back
 * face hang from edges of the parallelogram, and the inherited path becomes the union of all
 * three. The face getters hand out the stored paths, and several names map to the same face.
 */
package calralia.base.geometry;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

public class BoxShape extends ParallelogramShape
{

	private GeneralPath	sideFace	= new GeneralPath();
	private GeneralPath	backFace	= new GeneralPath();

	private int			depth		= 0;

	public BoxShape( ParallelogramShape ps, int depth )
	{
		this( ps.getOrigin(), ps.getWidth(), ps.getHeight(), ps.getAngle(), depth );
	}

	public BoxShape( int x, int y, int width, int height, int angle, int depth )
	{
		this( new Point( x, y ), width, height, angle, depth );
	}

	public BoxShape( Point origin, int width, int height, int angle, int depth )
	{
		super( origin, width, height, angle );
		this.depth = depth;

		// A negative depth is stored as 0, and getLowerShape reads this stored value.
		this.depth = this.depth > 0 ? depth : 0;

		// Below 90 degrees the side face hangs from the edge between vertices 1 and 2; otherwise
		// it hangs from the edge between vertices 0 and 3.
		if ( this.angle < 90 )
		{
			sideFace.moveTo( vertices[1].x, vertices[1].y );
			sideFace.lineTo( vertices[2].x, vertices[2].y );
			sideFace.lineTo( vertices[2].x, vertices[2].y + depth );
			sideFace.lineTo( vertices[1].x, vertices[1].y + depth );
			sideFace.closePath();
		}
		else
		{
			sideFace.moveTo( vertices[0].x, vertices[0].y );
			sideFace.lineTo( vertices[3].x, vertices[3].y );
			sideFace.lineTo( vertices[3].x, vertices[3].y + depth );
			sideFace.lineTo( vertices[0].x, vertices[0].y + depth );
			sideFace.closePath();
		}

		backFace.moveTo( vertices[3].x, vertices[3].y );
		backFace.lineTo( vertices[2].x, vertices[2].y );
		backFace.lineTo( vertices[2].x, vertices[2].y + depth );
		backFace.lineTo( vertices[3].x, vertices[3].y + depth );
		backFace.closePath();

		// The inherited path is replaced by its union with both faces.
		Area boxFace = new Area( path );
		boxFace.add( new Area( sideFace ) );
		boxFace.add( new Area( backFace ) );
		path = boxFace;
	}

	/**
	 * Returns the stored GeneralPath itself, so changing it changes this box's side face.
	 */
	public Shape getSideFace()
	{
		return sideFace;
	}

	public Shape getBackFace()
	{
		return backFace;
	}

	/**
	 * The top face, the parallelogram itself.
	 */
	public Shape getUpperShape()
	{
		GeneralPath top = new GeneralPath();
		top.moveTo( vertices[0].x, vertices[0].y );
		top.lineTo( vertices[1].x, vertices[1].y );
		top.lineTo( vertices[2].x, vertices[2].y );
		top.lineTo( vertices[3].x, vertices[3].y );
		top.closePath();
		return top;
	}

	/**
	 * The bottom face: the top face moved down by the depth.
	 */
	public Shape getLowerShape()
	{
		// Built fresh on each call from a new top outline shifted down by depth.
		return AffineTransform.getTranslateInstance( 0, depth ).createTransformedShape( getUpperShape() );
	}

	/**
	 * The face below the front edge, facing the viewer.
	 */
	public Shape getFrontFace()
	{
		// Same object as getBackFace and getHighlightFace.
		return backFace;
	}

	/**
	 * The face drawn darker: the side face.
	 */
	public Shape getShadowFace()
	{
		return sideFace;
	}

	/**
	 * The face drawn brighter: the front face.
	 */
	public Shape getHighlightFace()
	{
		return backFace;
	}
}
