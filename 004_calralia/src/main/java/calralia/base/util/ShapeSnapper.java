/*
 * Finds the point on a ShapeNode's outline to snap a location to. findNearestPoint walks
 * consecutive points as segments, and checkWeight decides for each segment whether it qualifies
 * and whether it beats the current result. Types 2 and 3 look only at mostly horizontal segments
 * and prefer above or below. Types 4 and 5 look only at mostly vertical segments and prefer left
 * or right. Type 1 takes any segment whose projected point is nearer.
 */
package calralia.base.util;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.List;

import calralia.ShapeNode;

public class ShapeSnapper {
	
	/**
	 * Inclusive range test that accepts the bounds in either order.
	 */
	private static boolean isBetween(double value1,double value2,double value){
		if (value >= value1 && value <= value2){
			return true;
		}else if (value >= value2 && value <= value1){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * If the location lies between the current result and p1, the one further right wins;
	 * otherwise the one nearer in X wins. isCloserLeft, isCloserAbove and isCloserBelow follow the
	 * same rule on their side or axis.
	 */
	private static boolean isCloserRight(Point location,Point result,Point2D p1){
		if (result == null){
			return true;
		}
		
		if (isBetween(result.getX(),p1.getX(),location.getX())){
			return p1.getX() > result.getX();
		}else{
			return Math.abs(result.getX() - location.getX()) > Math.abs(p1.getX() - location.getX());
		}
	}
	
	
	private static boolean isCloserLeft(Point location,Point result,Point2D p1){
		if (result == null){
			return true;
		}
		
		if (isBetween(result.getX(),p1.getX(),location.getX())){
			return p1.getX() < result.getX();	
		}else{
			return Math.abs(result.getX() - location.getX()) > Math.abs(p1.getX() - location.getX());
		}
	}
	
	private static boolean isCloserAbove(Point location,Point result,Point2D p1){
		if (result == null){
			return true;
		}
		
		if (isBetween(result.getY(),p1.getY(),location.getY())){
			return p1.getY() < result.getY();	
		}else{
			return Math.abs(result.getY() - location.getY()) > Math.abs(p1.getY() - location.getY());
		}
	}
	
	private static boolean isCloserBelow(Point location,Point result,Point2D p1){
		if (result == null){
			return true;
		}
		
		if (isBetween(result.getY(),p1.getY(),location.getY())){
			return p1.getY() > result.getY();	
		}else{
			return Math.abs(result.getY() - location.getY()) > Math.abs(p1.getY() - location.getY());
		}
	}
	
	/**
	 * Treats the segment as level at p1's Y. With p1 (0,10), p2 (100,12) and location (40,50) the
	 * result is (40,10). A location at x 150 lies outside the segment, so the endpoint nearer in
	 * X, (100,12), is returned.
	 */
	private static Point getVerticalPoint(Point location,Point2D p1,Point2D p2){
		if (isBetween(p1.getX(),p2.getX(),location.getX())){
			return new Point(location.x,(int)p1.getY());
		}else{
			if (Math.abs(location.x - p1.getX()) < Math.abs(location.x - p2.getX())){
				return new Point((int)p1.getX(),(int)p1.getY());
			}else{
				return  new Point((int)p2.getX(),(int)p2.getY());
			}
		}
	}
	
	private static Point getHorizontalPoint(Point location,Point2D p1,Point2D p2){
		if (isBetween(p1.getY(),p2.getY(),location.getY())){
			return new Point((int)p1.getX(),location.y);
		}else{
			if (Math.abs(location.y - p1.getY()) < Math.abs(location.y - p2.getY())){
				return new Point((int)p1.getX(),(int)p1.getY());
			}else{
				return  new Point((int)p2.getX(),(int)p2.getY());
			}
		}
	}

	/**
	 * Returns null to keep the current result. A segment counts as horizontal when its X extent
	 * exceeds its Y extent. Types 2 to 5 judge the preference on the segment's first point, not on
	 * the projected point, and a type outside 1 to 5 always returns null.
	 */
	private static Point checkWeight(Point location, Point result,
			Point2D point1, Point2D point2, int type) {
		boolean horizontal = false;
		Point point = null;

		if (Math.abs(point2.getX() - point1.getX()) > Math.abs(point2.getY()
				- point1.getY())) {
			horizontal = true;
		}

		if (3 == type) {
			if (horizontal) {
				if (isCloserBelow(location, result, point1)) {
					point = getVerticalPoint(location, point1, point2);
				}
			}
		} else if (2 == type) {
			if (horizontal) {
				if (isCloserAbove(location, result, point1)) {
					point = getVerticalPoint(location, point1, point2);
				}
			}
		} else if (4 == type) {
			if (!horizontal) {
				if (isCloserLeft(location, result, point1)) {
					point = getHorizontalPoint(location, point1, point2);
				}
			}
		} else if (5 == type) {
			if (!horizontal) {
				if (isCloserRight(location, result, point1)) {
					point = getHorizontalPoint(location, point1, point2);
				}
			}
		} else if (1 == type) {
			if (horizontal) {
				point = getVerticalPoint(location, point1, point2);
			} else {
				point = getHorizontalPoint(location, point1, point2);
			}
			// keep the previous result unless this segment's point is nearer to the location
			if (result != null && !(PointMath.distance((Point2D) result, (Point2D) location) > PointMath.distance((Point2D) point, (Point2D) location))) {
				return null;
			}
		}
		return point;
	}
	
	
	/**
	 * Segments run from each point to the next, and the last point is not joined back to the
	 * first. If no segment yields a point, the last point is used, so a single-point shape returns
	 * that point and an empty one returns null.
	 */
	public static Point findNearestPoint(ShapeNode shapeNode,Point location,int type){
		Point result = null;
		List points = shapeNode.getPoints();
		int size = points.size();
		
		if (size > 0){
			
			Point2D p1 = (Point2D)points.get(0);
			
			for (int i=1;i<size;i++){
				Point2D p2 = (Point2D)points.get(i);
				Point point = checkWeight(location,result,p1,p2,type);
				if (point != null){
					result = point;
				}
				p1 = p2;
			}
			
			if (result == null){
				result = new Point((int)p1.getX(),(int)p1.getY());
			}
			
		}
		return result;
	}

}
