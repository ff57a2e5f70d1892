/*
 * Renders a map link only when part of it can appear in the network's viewport. The link path is
 * rebuilt between the visible ends of the line joining the two node centers. toSVG records the
 * viewport and both centers in fields and decides whether to render at all. createLinkPath reads
 * those fields, clips the center line with clipSegment, and hands the clipped ends to the shared
 * path builder. The clipping helpers work on doubles and report no visible part as null.
 */
package calralia.web.svg.network.ui;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import calralia.Link;
import calralia.Node;
import calralia.base.geometry.LinkRouteEndpoints;
import calralia.base.util.LinkPathBuilder;
import calralia.base.OrthogonalLinkDirectionType;
import calralia.web.svg.network.MapNetwork;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;

public class InterceptedLinkSVGUI extends LinkSVGUI {

	private Rectangle viewport;
	/**
	 * These fields are set by toSVG for the current link and read by createLinkPath, which depends
	 * on toSVG having run first.
	 */
	private double fromCenterX, fromCenterY, toCenterX, toCenterY;

	public InterceptedLinkSVGUI(MapNetwork network, Link link) {
		super(network, link);
	}

	public SVGStruct toSVG(SVGContext context) {
		viewport = ((MapNetwork) network).getViewport();
		Node from = link.getFromAgent();
		Node to = link.getToAgent();

		Point centerLocationFrom = from.getCenterLocation();
		Point centerLocationTo = to.getCenterLocation();
		this.fromCenterX = centerLocationFrom.x;
		this.fromCenterY = centerLocationFrom.y;
		this.toCenterX = centerLocationTo.x;
		this.toCenterY = centerLocationTo.y;

		// Rendering goes ahead when either center lies in the viewport or the center-to-center
		// line crosses it. Otherwise the link produces SVGStruct.EMPTY.
		boolean containFrom = viewport.contains(fromCenterX, fromCenterY);
		boolean containTo = viewport.contains(toCenterX, toCenterY);
		boolean intersects = viewport.intersectsLine(toCenterX, toCenterY, fromCenterX, fromCenterY);
		if (containFrom && containTo) {
			return super.toSVG(context);
		}

		if (containFrom || containTo || intersects) {
			return super.toSVG(context);
		}

		return SVGStruct.EMPTY;
	}

	public Point getHotspot(SVGContext context) {
		return super.getHotspot(context);
	}

	protected GeneralPath createLinkPath(SVGContext context) {
		// The path runs between the visible parts of the center line, not the node borders. When
		// nothing is visible, the path is null.
		Point2D[] segmentLinePoints = clipSegment(fromCenterX, fromCenterY, toCenterX, toCenterY, viewport);
		if (segmentLinePoints == null) {
			return null;
		}

		int type = link.getLinkType();
		int bundleIndex = link.getLinkBundleIndex();
		int bundleSize = link.getLinkBundleSize();
		boolean bundleAgent = link.isBundleAgent();
		double proportion = link.getLinkProportion();
		double splitValue = link.getLinkSplitValue();
		int extend = link.getLinkExtend();

		Point fromPoint = new Point();
		// Point.setLocation with double arguments rounds each coordinate to the nearest integer.
		fromPoint.setLocation(segmentLinePoints[0].getX(), segmentLinePoints[0].getY());

		Point toPoint = new Point();
		toPoint.setLocation(segmentLinePoints[1].getX(), segmentLinePoints[1].getY());

		Node from = link.getFromAgent();
		Node to = link.getToAgent();

		LinkRouteEndpoints struct = null;
		fromBounds = getFromBounds(context, from);
		toBounds = getToBounds(context, to);

		// Route endpoints are built only for types 2 and 4, and a bend point only for type 3. All
		// other types pass null for both.
		if (type == 2 || type == 4) {
			struct = new LinkRouteEndpoints(link, context, network, this.fromBounds, this.toBounds);
		}

		Point orthogonalPoint = null;
		if (type == 3) {
			// For X_TO_Y, the bend uses the from x and the to y: from (10, 20) to (50, 80) bends
			// at (10, 80), and otherwise at (50, 20).
			if (OrthogonalLinkDirectionType.X_TO_Y.equals(link.getLinkOrthogonalDirection())) {
				orthogonalPoint = new Point(fromPoint.x, toPoint.y);
			} else {
				orthogonalPoint = new Point(toPoint.x, fromPoint.y);
			}
		}

		return LinkPathBuilder.createLinkPath(type, bundleIndex, bundleSize,
				bundleAgent, proportion, splitValue, extend, fromPoint, toPoint,
				context.getBounds(from), context.getBounds(to), struct, orthogonalPoint,
				network, link);
	}

	/**
	 * Clips the segment (x0, y0)-(x1, y1) to the given window; returns null when
	 * no visible part can be found.
	 */
	private static Point2D[] clipSegment(double x0, double y0, double x1, double y1, Rectangle2D window) {
		// If neither end is inside, result is the two border crossings ordered from (x0, y0) toward
		// (x1, y1), or null.
		Point2D[] result = new Point2D[2];
		double y = y1;
		double x = x1;

		boolean contain0 = window.contains(x0, y0);
		boolean contain1 = window.contains(x1, y1);
		if (contain0 || contain1) {
			// The swap makes (x0, y0) the inside end, while contain0 keeps its original value so
			// the caller's order can be restored at the end.
			if (!contain0) {
				double tmpX = x0;
				double tmpY = y0;
				x0 = x1;
				y0 = y1;
				x1 = tmpX;
				y1 = tmpY;
			}
			// The side where the outside end lies picks the edge to cross. Left or right is tried
			// first, falling back to top or bottom when that crossing lies above or below the
			// window. For example, in a 0..100 square, inside (50, 50) and outside (150, 50) cross
			// at (100, 50).
			if (x1 <= window.getMinX()) {
				x = window.getMinX();
				y = y0 + ((y1 - y0) * (x - x0) / (x1 - x0));
				if (y < window.getY()) {
					y = window.getMinY();
					x = x0 + ((y - y0) * (x1 - x0) / (y1 - y0));
				} else if (y > window.getMaxY()) {
					y = window.getMaxY();
					x = x0 + ((y - y0) * (x1 - x0) / (y1 - y0));
				}
			} else if (x1 >= window.getMaxX()) {
				x = window.getMaxX();
				y = y0 + ((y1 - y0) * (x - x0) / (x1 - x0));
				if (y < window.getMinY()) {
					y = window.getMinY();
					x = x0 + ((y - y0) * (x1 - x0) / (y1 - y0));
				} else if (y > window.getMaxY()) {
					y = window.getMaxY();
					x = x0 + ((y - y0) * (x1 - x0) / (y1 - y0));
				}
			} else {
				if (y1 <= window.getMinY()) {
					y = window.getMinY();
				} else if (y1 >= window.getMaxY()) {
					y = window.getMaxY();
				}
				// When the y values are equal, x is kept from the outside end instead of dividing
				// by zero.
				if (y1 != y0) {
					x = x0 + ((y - y0) * (x1 - x0) / (y1 - y0));
				}
			}

			// The crossing goes into the slot of whichever end was outside, so the result runs
			// from the original start toward the original end.
			result[contain0 ? 1 : 0] = new Point2D.Double(x, y);
			result[contain0 ? 0 : 1] = new Point2D.Double(x0, y0);
		} else {
			double maxX = window.getMaxX();
			double maxY = window.getMaxY();
			// Only the right and bottom sides are tested for this quick rejection, and every other
			// case goes on to the edge test.
			if ((x0 >= maxX && x1 >= maxX) || (y0 >= maxY && y1 >= maxY)) {
				return null;
			}
			// Each helper intersects the infinite line through both ends with one edge line, and
			// only crossings within the window bounds are kept.
			Point2D leftPoint = getLeftIntersection(x0, y0, x1, y1, window);
			Point2D upPoint = getTopIntersection(x0, y0, x1, y1, window);
			Point2D downPoint = getBottomIntersection(x0, y0, x1, y1, window);
			Point2D rightPoint = getRightIntersection(x0, y0, x1, y1, window);

			Point2D[] points = new Point2D[] { leftPoint, upPoint, downPoint, rightPoint };
			Vector validatePoints = new Vector();
			for (int i = 0; i < points.length; i++) {
				boolean contain = containsPoint(points[i], window);
				if (contain) {
					validatePoints.add(points[i]);
				}
			}
			// Exactly two kept crossings are ordered by distance from (x0, y0), and any other
			// count gives null. For example, (-50, 50) to (150, 50) in a 0..100 square keeps (0,
			// 50) and (100, 50). A diagonal through two corners keeps four points and is rejected.
			if (validatePoints.size() == 2) {
				Point2D p1 = (Point2D) validatePoints.get(0);
				Point2D p2 = (Point2D) validatePoints.get(1);
				if (p1.distanceSq(x0, y0) <= p2.distanceSq(x0, y0)) {
					result[0] = p1;
					result[1] = p2;
				} else {
					result[0] = p2;
					result[1] = p1;
				}
			} else {
				result = null;
			}
		}
		return result;
	}

	private static boolean containsPoint(Point2D point, Rectangle2D window) {
		double x = point.getX();
		double y = point.getY();
		// All four edges count as inside, unlike Rectangle2D.contains, which excludes the right
		// and bottom edges. NaN or infinite coordinates fail this test.
		if (window.getMinX() <= x && window.getMaxX() >= x && window.getMinY() <= y && window.getMaxY() >= y) {
			return true;
		}
		return false;
	}

	private static Point2D getLeftIntersection(double x0, double y0, double x1, double y1, Rectangle2D window) {
		double x = window.getMinX();
		// A line parallel to this edge divides by zero in double arithmetic, giving an infinite or
		// NaN coordinate that containsPoint rejects. The same holds for the other three helpers.
		double y = y0 + ((y1 - y0) * (x - x0) / (x1 - x0));
		return new Point2D.Double(x, y);
	}

	private static Point2D getRightIntersection(double x0, double y0, double x1, double y1, Rectangle2D window) {
		double x = window.getMaxX();
		double y = y0 + ((y1 - y0) * (x - x0) / (x1 - x0));
		return new Point2D.Double(x, y);
	}

	private static Point2D getTopIntersection(double x0, double y0, double x1, double y1, Rectangle2D window) {
		double y = window.getMinY();
		double x = x0 + ((y - y0) * (x1 - x0) / (y1 - y0));
		return new Point2D.Double(x, y);
	}

	private static Point2D getBottomIntersection(double x0, double y0, double x1, double y1, Rectangle2D window) {
		double y = window.getMaxY();
		double x = x0 + ((y - y0) * (x1 - x0) / (y1 - y0));
		return new Point2D.Double(x, y);
	}
}
