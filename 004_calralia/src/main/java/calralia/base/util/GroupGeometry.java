/*
 * Computes the geometry of a group from its children. It can union the children's rectangles,
 * build an outline from their corner points, or fit an ellipse, a parallelogram or a chamfered
 * polygon around that outline. It also finds a point near the upper right of a group shape. Child
 * rectangles come from a caller-supplied Generator. The create* shape methods take the
 * GroupOutline built by createOutline, may change its bounds rectangle in place, and return null
 * when no child yielded a rectangle.
 */
package calralia.base.util;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calralia.Dummy;
import calralia.Element;
import calralia.Generator;
import calralia.Group;
import calralia.Link;
import calralia.base.geometry.CylinderShape;
import calralia.base.geometry.ParallelogramShape;

public class GroupGeometry {

	/**
	 * Picks a point near the upper right of the group shape. Example for an expanded type-6 group:
	 * chamfer edge 20 gives diff (int)(20*0.7071/2) = 7, so the point sits 7 left of the right
	 * edge and 7 below the top.
	 */
	public static Point getCornerPoint(Shape shape, Group group) {
		Point point = null;
		Object object = null;
		Rectangle rect;
		if (group.isExpand() && group.getGroupType() == 6) {
			int chamferEdge = group.getGroupChamferEdge();
			int diff = (int) (chamferEdge * Math.sin(Math.PI / 4) / 2.0D);
			rect = shape.getBounds();
			point = new Point(rect.x + rect.width - diff, rect.y + diff);
		} else {
			// Rectangles and parallelograms use their bounding box, while cylinders and ellipses
			// use the edge point computed below.
			if (!(shape instanceof CylinderShape) && !(shape instanceof Ellipse2D)) {
				rect = shape.getBounds();
				if (shape instanceof ParallelogramShape) {
					int angle = ((ParallelogramShape) shape).getAngle();
					// For angles above 90 the point is rect.x plus the shape's own width on the
					// top edge, with no 3-pixel inset.
					if (angle > 90) {
						point = new Point(rect.x + ((ParallelogramShape) shape).getWidth(), rect.y);
					} else {
						point = new Point(rect.x + rect.width, rect.y);
						// The 3-pixel inset is applied only along a side longer than 3, so tiny
						// shapes keep the corner itself.
						if (rect.width > 3) {
							point.x -= 3;
						}

						if (rect.height > 3) {
							point.y += 3;
						}
					}
				} else {
					point = new Point(rect.x + rect.width, rect.y);
					if (rect.width > 3) {
						point.x -= 3;
					}

					if (rect.height > 3) {
						point.y += 3;
					}
				}
			} else {
				Ellipse2D theShape = null;
				if (shape instanceof CylinderShape) {
					theShape = ((CylinderShape) shape).getEllipse();
				} else if (shape instanceof Ellipse2D) {
					theShape = (Ellipse2D) shape;
				}

				// A cylinder is measured by its ellipse, and ShapeUtil.getPointOnEdge receives
				// that ellipse's frame and the fraction 0.7.
				point = ShapeUtil.getPointOnEdge(theShape.getX(), theShape.getY(), theShape.getWidth(), theShape.getHeight(), 0.7D);
			}
		}

		return point;
	}

	/**
	 * Unions the rectangles the generator returns for the children and returns null when none
	 * gives one. A height of zero or more keeps only the bottom strip of each rectangle, so y=10
	 * and height 50 with height 8 become y=52 and height 8. A negative height keeps the full
	 * rectangles.
	 */
	public static Rectangle getChildrenBounds(Group group, int height, Insets insets, Generator bounds) {
		Rectangle rect = null;

		for (Iterator iterator = group.getChildren().iterator(); iterator.hasNext(); ) {
			Element element = (Element) iterator.next();
			Rectangle rect2 = (Rectangle) bounds.generate(element);
			if (rect2 == null) {
				continue;
			}

			if (height >= 0) {
				rect2.y = rect2.y + rect2.height - height;
				rect2.height = height;
			}

			// The first rectangle becomes the accumulator, so each later add call grows that same
			// object.
			if (rect == null) {
				rect = rect2;
				continue;
			}
			rect.add(rect2);
		}

		if (rect == null) {
			return null;
		} else {
			// Insets push every side outward: left 5 and right 5 move x left by 5 and widen the
			// result by 10.
			if (insets != null) {
				rect.x -= insets.left;
				rect.y -= insets.top;
				rect.width += insets.left + insets.right;
				rect.height += insets.top + insets.bottom;
			}
			return rect;
		}
	}

	/**
	 * Uses the same bottom-strip rule as getChildrenBounds, but reads the strip height from the
	 * group property group.children.outcrop. Dummy and Link children are skipped.
	 */
	public static GroupOutline createOutline(Group group, Generator generator) {
		Rectangle rect = null;
		// Each child contributes four corner points, which sets the initial capacity.
		ArrayList points = new ArrayList(group.getChildren().size() * 4);
		int outcrop = GroupUtil.getIntProperty(group, "group.children.outcrop");
		Iterator iterator = group.getChildren().iterator();

		while (iterator.hasNext()) {
			Element element = (Element) iterator.next();
			if (!(element instanceof Dummy) && !(element instanceof Link)) {
				Rectangle rect2 = (Rectangle) generator.generate(element);
				if (rect2 == null) {
					continue;
				}

				if (outcrop >= 0) {
					rect2.y = rect2.y + rect2.height - outcrop;
					rect2.height = outcrop;
				}

				if (rect == null) {
					rect = rect2;
				} else {
					rect.add(rect2);
				}

				// Corners are taken after the strip cut, so the points describe the trimmed
				// rectangles.
				points.add(new Point(rect2.x, rect2.y));
				points.add(new Point(rect2.x + rect2.width, rect2.y));
				points.add(new Point(rect2.x, rect2.y + rect2.height));
				points.add(new Point(rect2.x + rect2.width, rect2.y + rect2.height));
			}
		}

		return new GroupOutline(rect, points);
	}

	/**
	 * Unions each child's own getBounds, skipping Dummy children, Link children and null bounds,
	 * and returns null when nothing remains.
	 */
	public static Rectangle getNodeBounds(Group group) {
		Rectangle rect = null;
		Iterator iterator = group.getChildren().iterator();

		while (true) {
			Element element;
			// This inner loop skips Dummy children and returns the union once the iterator is
			// exhausted.
			do {
				if (!iterator.hasNext()) {
					return rect;
				}

				element = (Element) iterator.next();
			} while (element instanceof Dummy);

			if (!(element instanceof Link)) {
				Rectangle rect2 = element.getBounds();
				if (rect2 != null) {
					if (rect == null) {
						rect = rect2;
						continue;
					}

					rect.add(rect2);
				}
			}
		}
	}

	/**
	 * The ellipse comes from enclosingEllipse over bounds and points. setFrame then replaces its
	 * frame with the bounds, grown by the insets when they are given.
	 */
	public static Ellipse2D createEllipse(GroupOutline outline, Insets insets) {
		Rectangle bounds = outline.bounds;
		List points = outline.points;
		if (bounds == null) {
			return null;
		} else {
			Ellipse2D ellipse2D = PointMath.enclosingEllipse(bounds, points);
			// These edits change outline.bounds itself.
			if (insets != null) {
				bounds.x -= insets.left;
				bounds.y -= insets.top;
				bounds.width += insets.left + insets.right;
				bounds.height += insets.top + insets.bottom;
			}

			ellipse2D.setFrame(bounds.x, bounds.y, bounds.width, bounds.height);
			return ellipse2D;
		}
	}

	public static ParallelogramShape createParallelogram(GroupOutline outline, int angle, Insets insets) {
		Rectangle bounds = outline.bounds;
		List points = outline.points;
		if (bounds == null) {
			return null;
		} else {
			// Adds one pixel above and below, so the height grows by 2.
			bounds.grow(0, 1);
			double tangle = Math.tan(Math.toRadians(angle));
			// This is the horizontal run of the slanted side over the full height. At height 40
			// and angle 60 it is 40/1.732, truncated to 23. At 120 the tangent is negative and
			// gives -23, so the absolute value still widens the box and x moves left by 23.
			int width = (int) (bounds.height / tangle);
			int firstPadding = Math.abs(width);
			bounds.width += firstPadding;
			if (angle > 90) {
				bounds.x -= firstPadding;
			}

			ParallelogramShape parallelogramShape = new ParallelogramShape(bounds.x, bounds.y, bounds.width, bounds.height, angle);
			int padding = 3;

			// shrink from the left while all points stay inside
			boolean conditionMet2;
			// Each pass trims 3 pixels, and the loop stops at the first pass where a point falls
			// outside. It needs a non-empty point list, which createOutline supplies with four
			// corners per measured child.
			do {
				bounds.x += padding;
				bounds.width -= padding;
				parallelogramShape = new ParallelogramShape(bounds.x, bounds.y, bounds.width, bounds.height, angle);
				conditionMet2 = true;

				for (int i = 0; i < points.size(); ++i) {
					Point nextPoint = (Point) points.get(i);
					if (!parallelogramShape.contains((double) nextPoint.x, (double) nextPoint.y)) {
						conditionMet2 = false;
						break;
					}
				}
			} while (conditionMet2);

			// Restores the last width at which every point was still inside.
			bounds.x -= padding;
			bounds.width += padding;

			// shrink from the right while all points stay inside
			boolean conditionMet3;
			do {
				bounds.width -= padding;
				parallelogramShape = new ParallelogramShape(bounds.x, bounds.y, bounds.width, bounds.height, angle);
				conditionMet3 = true;

				for (int i = 0; i < points.size(); ++i) {
					Point nextPoint = (Point) points.get(i);
					if (!parallelogramShape.contains((double) nextPoint.x, (double) nextPoint.y)) {
						conditionMet3 = false;
						break;
					}
				}
			} while (conditionMet3);

			bounds.width += padding;
			if (insets != null) {
				// The x shift is insets.top divided by the slant tangent, applied before the left
				// inset is subtracted. For example, top 10 at angle 60 adds 5.
				int maxDiff = (int) (insets.top / tangle);
				bounds.x = ((int) ((double) bounds.x + maxDiff));
				bounds.x -= insets.left;
				bounds.width += insets.left + insets.right;
				bounds.y -= insets.top;
				bounds.height += insets.top + insets.bottom;
			}

			return new ParallelogramShape(bounds.x, bounds.y, bounds.width, bounds.height, angle);
		}
	}

	/**
	 * 计算包含轮廓中所有点的倒角多边形
	 *
	 * @param outline  包含矩形和点集合的几何轮廓
	 * @param insets   多边形的内边距
	 * @param group    提供倒角边长的群组
	 * @return 计算得到的多边形，轮廓矩形为空时返回 null
	 */
	public static Polygon createPolygon(GroupOutline outline, Insets insets, Group group) {
		Rectangle bounds = outline.bounds;
		List points = outline.points;
		if (bounds == null) {
			return null;
		} else {
			int sideLength = group.getGroupChamferEdge();
			// Chamfer edge 20 gives an offset of (int)(20*0.7071) = 14 along each axis.
			int offset = (int) (sideLength * Math.sin(Math.PI / 4));
			Polygon thePoly = PointMath.createChamferedPolygon(bounds, sideLength, null);
			int topHeightIncrease = 0;
			int bottomHeightIncrease = 0;

			// 对于每个边点，判断该点是否在多边形内部
			// 如果点不在多边形内部，则计算该点对应的上边或下边的增量
			for (Object point : points) {
				Point theP = (Point) point;
				if (!thePoly.contains(theP)) {
					int x = theP.x;
					int y = theP.y;
					// This is the distance from the nearer side edge; beyond offset from the left,
					// it switches to the distance from the right edge.
					int offsetLeft = x - bounds.x;
					if (offsetLeft > offset) {
						offsetLeft = bounds.width - offsetLeft;
					}

					// The value is positive when the point lies within offset of the top, beside a
					// top corner cut.
					int yOffsetTop = bounds.y + offset - y;
					int offsetTop;
					if (yOffsetTop > 0) {
						// Example with bounds at 0,0 sized 100x60 and offset 14: point 2,3 gives
						// offsetLeft 2 and yOffsetTop 11, so the top grows by 9.
						offsetTop = yOffsetTop - offsetLeft;
						if (offsetTop > topHeightIncrease) {
							topHeightIncrease = offsetTop;
						}
					} else {
						// The same measure for a bottom cut: point 2,58 gives yOffsetTop -44, then
						// 14 - (60-14-44) - 2 = 10, so the bottom grows by 10.
						offsetTop = offset - (bounds.height - offset + yOffsetTop) - offsetLeft;
						if (offsetTop > bottomHeightIncrease) {
							bottomHeightIncrease = offsetTop;
						}
					}
				}
			}

			// 根据上边和下边的增量，调整矩形
			if (topHeightIncrease > 0) {
				bounds.y -= topHeightIncrease;
				bounds.height += topHeightIncrease;
			}
			if (bottomHeightIncrease > 0) {
				bounds.height += bottomHeightIncrease;
			}

			// The polygon is rebuilt from the grown bounds, and the insets are applied only in
			// this final call.
			return PointMath.createChamferedPolygon(bounds, sideLength, insets);
		}
	}
}
