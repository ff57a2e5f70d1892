/*
 * Stores a route's bends in a Vector and its two end points in separate fields. first, last,
 * addFirst and addLast read or replace those end points and never touch the bend list, while size,
 * get, set, add, clear and append work only on bends. Both end points start as
 * VisitState.DEFAULT_POINT.
 */
package calralia.base.layout.handler;

import java.util.Vector;

import calralia.base.geometry2.Position;
import calralia.base.util.VisitState;

/**
 * Implements the PointSequence interface. This Route works with Vector.
 */
public class PointListRoute implements PointSequence {

	private Vector points;
	private Position startPoint;
	private Position endPoint;

	public PointListRoute() {
		super();
		startPoint = VisitState.DEFAULT_POINT;
		endPoint = VisitState.DEFAULT_POINT;
		points = new Vector();
	}

	public int size() {
		return points.size();
	}

	/**
	 * The index must lie within the bends; Vector.elementAt throws ArrayIndexOutOfBoundsException
	 * otherwise, and set behaves the same way.
	 */
	public Position get(int i) {
		return (Position) points.elementAt(i);
	}

	public void set(int i, double x, double y) {
		points.setElementAt(new Position(x, y), i);
	}

	public void add(double x, double y) {
		points.addElement(new Position(x, y));
	}

	/**
	 * Clears points on this route.
	 */
	public void clear() {
		points.removeAllElements();
	}

	public Position first() {
		return startPoint;
	}

	public Position last() {
		return endPoint;
	}

	public void addFirst(Position point) {
		startPoint = point;
	}

	public void addLast(Position point) {
		endPoint = point;
	}

	/**
	 * Adds a bend at the position, after the others.
	 */
	public void append(Position point) {
		add(point.getX(), point.getY());
	}
}
