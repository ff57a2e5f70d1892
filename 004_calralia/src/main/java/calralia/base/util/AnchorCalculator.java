/*
 * Computes the top-left point at which an image of a given size is drawn next to a network
 * element, a group shape or a link, for an integer anchor code plus x/y offsets. Elements and
 * groups are reduced to a bounding rectangle that getRectAnchorPoint places the image against,
 * with parallelogram group shapes narrowed first by getShapeBounds. Links are handled by
 * computeLinkAnchor, which places the image along the link's rotated line. The isTop, isBottom,
 * isLeft, isRight and isOuter predicates classify anchor codes for all three paths. In
 * getLinkAnchorPoint, getElementAnchorPoint and getSVGAnchorPoint, anchor 0 returns the hotspot or
 * center point moved by the offsets and ignores the image size.
 */
package calralia.base.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

import calralia.CalraLiaConst;
import calralia.base.geometry.BoxShape;
import calralia.base.geometry.ParallelogramShape;
import calralia.network.ui.ElementUI;
import calralia.network.ui.GroupUI;
import calralia.network.ui.LinkUI;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.ui.ElementSVGUI;

public class AnchorCalculator {
	/**
	 * Sends links to the link path with their own angle and forceTop false; every other element
	 * goes to the rectangle path.
	 */
	public static Point getAnchorPoint(ElementUI elementUI, Dimension imageSize, int anchor, int anchorOffsetX, int anchorOffsetY) {
		if (elementUI instanceof LinkUI) {
			LinkUI linkUI = (LinkUI) elementUI;
			return getLinkAnchorPoint(linkUI, imageSize, linkUI.getAngle(), anchor, anchorOffsetX, anchorOffsetY, false);
		} else {
			return getElementAnchorPoint(elementUI, imageSize, anchor, anchorOffsetX, anchorOffsetY);
		}
	}

	/**
	 * Gives the image's top-left corner for a link. With forceTop set, the whole calculation,
	 * image size and offsets included, is left to computeLinkAnchor. Otherwise anchors 18 and 19
	 * center the image on the link's from or to anchor point.
	 */
	public static Point getLinkAnchorPoint(LinkUI linkUI, Dimension imageSize, double angle, int anchor, int anchorOffsetX, int anchorOffsetY, boolean forceTop) {
		if (anchor == 0) {
			Point p = linkUI.getCenterPoint();
			p.x += anchorOffsetX;
			p.y += anchorOffsetY;
			return p;
		}
		if (forceTop) {
			return computeLinkAnchor(linkUI, imageSize, angle, anchor, anchorOffsetX, anchorOffsetY);
		}
		if (anchor == 18) {
			Point p = linkUI.getFromAnchorPoint(anchorOffsetX, anchorOffsetY);
			p.x -= imageSize.width / 2;
			p.y -= imageSize.height / 2;
			return p;
		}
		if (anchor == 19) {
			Point p = linkUI.getToAnchorPoint(anchorOffsetX, anchorOffsetY);
			p.x -= imageSize.width / 2;
			p.y -= imageSize.height / 2;
			return p;
		}
		// Gets the bare anchor point with CalraLiaConst.EMPTY_DIMENSION and zero offsets, then
		// applies the offsets and a per-anchor image shift below. For example, anchor 2 with a
		// 20x10 image at origin (100,50) gives (90,40). Anchors 8, 16 and any unlisted code keep
		// the origin as is.
		Point origin = computeLinkAnchor(linkUI, CalraLiaConst.EMPTY_DIMENSION, angle, anchor, 0, 0);
		origin.x += anchorOffsetX;
		origin.y += anchorOffsetY;
		if (anchor == 3) {
			origin.x -= imageSize.width / 2;
		} else if (anchor == 1) {
			origin.x -= imageSize.width / 2;
			origin.y -= imageSize.height / 2;
		} else if (anchor == 2) {
			origin.x -= imageSize.width / 2;
			origin.y -= imageSize.height;
		} else if (anchor == 4) {
			origin.x -= imageSize.width;
			origin.y -= imageSize.height / 2;
		} else if (anchor == 5) {
			origin.y -= imageSize.height / 2;
		} else if (anchor == 6) {
			origin.y -= imageSize.height;
		} else if (anchor == 7) {
			origin.x -= imageSize.width;
			origin.y -= imageSize.height;
		} else if (anchor == 8) {
		} else if (anchor == 9) {
			origin.x -= imageSize.width;
		} else if (anchor == 10) {
			origin.x -= imageSize.width / 2;
		} else if (anchor == 11) {
			origin.x -= imageSize.width / 2;
			origin.y -= imageSize.height;
		} else if (anchor == 12) {
			origin.y -= imageSize.height / 2;
		} else if (anchor == 13) {
			origin.x -= imageSize.width;
			origin.y -= imageSize.height / 2;
		} else if (anchor == 14) {
			origin.y -= imageSize.height;
		} else if (anchor == 15) {
			origin.x -= imageSize.width;
			origin.y -= imageSize.height;
		} else if (anchor == 16) {
		} else if (anchor == 17) {
			origin.x -= imageSize.width;
		}

		return origin;
	}

	/**
	 * Reduces a parallelogram to one rectangle with the size of the box's lower face. Shapes that
	 * are not already a BoxShape are wrapped with depth 0.
	 */
	public static Rectangle getShapeBounds(ParallelogramShape shape, int anchor) {
		Shape transformedShape = null;
		BoxShape boxShape;
		if (shape instanceof BoxShape) {
			boxShape = (BoxShape) shape;
		} else {
			boxShape = new BoxShape(shape, 0);
		}
		if (isBottom(anchor)) {
			Rectangle bottomRect = boxShape.getLowerShape().getBounds();
			transformedShape = bottomRect;
		} else {
			// For top anchors the lower face's rectangle is moved to the upper face's y and
			// right-aligned with it. With upper x=10, width 50 and lower width 40, x becomes 20.
			if (isTop(anchor)) {
				Rectangle topRect = boxShape.getUpperShape().getBounds();
				Rectangle bottomRect = boxShape.getLowerShape().getBounds();
				bottomRect.y = topRect.y;
				bottomRect.x = topRect.x + topRect.width - bottomRect.width;
				transformedShape = bottomRect;
			} else {
				// For all other anchors the rectangle sits halfway between the two faces and is
				// then raised by half its height. With upper y=0, lower y=20 and height 30, y
				// becomes 10 and then -5.
				Rectangle topRect = boxShape.getUpperShape().getBounds();
				Rectangle leftRect = boxShape.getLowerShape().getBounds();
				leftRect.y = (topRect.y + leftRect.y) / 2;
				leftRect.x = (leftRect.x + topRect.x + topRect.width - leftRect.width) / 2;
				leftRect.y = leftRect.y - leftRect.height / 2;
				transformedShape = leftRect;
			}
		}
		return (Rectangle) transformedShape;
	}

	/**
	 * Falls back to the element's own bounds when the element is not a GroupUI. A group whose
	 * shape is not a parallelogram uses that shape's plain bounds.
	 */
	public static Point getElementAnchorPoint(ElementUI elementUI, Dimension imageSize, int anchor, int anchorOffsetX, int anchorOffsetY) {
		if (anchor == 0) {
			Point p = elementUI.getHotspot();
			p.x += anchorOffsetX;
			p.y += anchorOffsetY;
			return p;
		}

		Rectangle rect = null;
		if (elementUI instanceof GroupUI) {
			Shape shape = ((GroupUI) elementUI).getShape();
			if (shape instanceof ParallelogramShape) {
				rect = getShapeBounds((ParallelogramShape) shape, anchor);
			} else {
				rect = shape.getBounds();
			}
		}
		if (rect == null) {
			rect = elementUI.getElement().getBounds();
		}
		return getRectAnchorPoint(rect, imageSize, anchor, anchorOffsetX, anchorOffsetY);
	}

	/**
	 * Works like getElementAnchorPoint, except that the hotspot for anchor 0 is resolved through
	 * the SVG context.
	 */
	public static Point getSVGAnchorPoint(ElementSVGUI elementSVGUI, SVGContext svgContext, Dimension imageSize, int anchor, int anchorOffsetX, int anchorOffsetY) {
		if (anchor == 0) {
			Point p = elementSVGUI.getHotspot(svgContext);
			p.x += anchorOffsetX;
			p.y += anchorOffsetY;
			return p;
		}

		Rectangle rect = null;
		if (elementSVGUI instanceof GroupUI) {
			Shape shape = ((GroupUI) elementSVGUI).getShape();
			if (shape instanceof ParallelogramShape) {
				rect = getShapeBounds((ParallelogramShape) shape, anchor);
			} else {
				rect = shape.getBounds();
			}
		}
		if (rect == null) {
			rect = elementSVGUI.getElement().getBounds();
		}
		return getRectAnchorPoint(rect, imageSize, anchor, anchorOffsetX, anchorOffsetY);
	}

	/**
	 * With rect (0,0,100,40) and a 20x10 image, anchor 2 (top, not outer) gives x=0+50-10=40 and
	 * y=-10, so the image sits above the rectangle. Anchor 11 (top, outer) gives y=0, so it sits
	 * inside.
	 */
	public static Point getRectAnchorPoint(Rectangle rect, Dimension imageSize, int anchor, int anchorOffsetX, int anchorOffsetY) {
		boolean outer = isOuter(anchor);
		int x;
		int y;
		if (isLeft(anchor)) {
			x = rect.x;
			// Anchor 4 moves the image so that its right edge touches the rectangle's left edge.
			// Anchor 5 below puts its left edge on the rectangle's right edge.
			if (anchor == 4) {
				x -= imageSize.width;
			}
		} else if (isRight(anchor)) {
			x = rect.x + rect.width - imageSize.width;
			if (anchor == 5) {
				x += imageSize.width;
			}
		} else {
			x = rect.x + rect.width / 2 - imageSize.width / 2;
		}

		if (isTop(anchor)) {
			y = outer ? rect.y : rect.y - imageSize.height;
		} else if (isBottom(anchor)) {
			y = outer ? rect.y + rect.height - imageSize.height : rect.y + rect.height;
		} else {
			y = rect.y + rect.height / 2 - imageSize.height / 2;
		}
		return new Point(x + anchorOffsetX, y + anchorOffsetY);
	}

	/**
	 * Every code of 10 or more counts as outer, including codes that no other predicate lists.
	 */
	public static boolean isOuter(int anchor) {
		return anchor >= 10;
	}

	public static boolean isTop(int anchor) {
		return anchor == 2 || anchor == 6 || anchor == 7 || anchor == 11 || anchor == 14 || anchor == 15;
	}

	public static boolean isBottom(int anchor) {
		return anchor == 3 || anchor == 8 || anchor == 9 || anchor == 10 || anchor == 16
				|| anchor == 17;
	}

	public static boolean isLeft(int anchor) {
		return anchor == 4 || anchor == 6 || anchor == 8 || anchor == 12 || anchor == 14
				|| anchor == 16;
	}

	public static boolean isRight(int anchor) {
		return anchor == 5 || anchor == 7 || anchor == 9 || anchor == 13 || anchor == 15
				|| anchor == 17;
	}

	/**
	 * Uses the inflexion points for link type 2 and the end points otherwise. Their distance is
	 * the link length used for left and right placement.
	 */
	private static Point computeLinkAnchor(LinkUI linkUI, Dimension imageSize, double angle, int anchor, int anchorOffsetX, int anchorOffsetY) {
		Point fromPoint;
		Point toPoint;
		if (linkUI.getLink().getLinkType() == 2) {
			fromPoint = linkUI.getFromInflexion();
			toPoint = linkUI.getToInflexion();
		} else {
			fromPoint = linkUI.getFromPoint();
			toPoint = linkUI.getToPoint();
		}
		boolean isForward = fromPoint.x <= toPoint.x;
		// swap opposite anchors when the link runs from right to left
		if (!isForward) {
			if (anchor == 14) {
				anchor = 17;
			} else if (anchor == 17) {
				anchor = 14;
			} else if (anchor == 15) {
				anchor = 16;
			} else if (anchor == 16) {
				anchor = 15;
			} else if (anchor == 12) {
				anchor = 13;
			} else if (anchor == 13) {
				anchor = 12;
			} else if (anchor == 10) {
				anchor = 11;
			} else if (anchor == 11) {
				anchor = 10;
			} else if (anchor == 2) {
				anchor = 3;
			} else if (anchor == 3) {
				anchor = 2;
			} else if (anchor == 4) {
				anchor = 5;
			} else if (anchor == 5) {
				anchor = 4;
			} else if (anchor == 6) {
				anchor = 9;
			} else if (anchor == 9) {
				anchor = 6;
			} else if (anchor == 7) {
				anchor = 8;
			} else if (anchor == 8) {
				anchor = 7;
			}
		}
		Point centerPoint = linkUI.getCenterPoint();

		int width = (int) PointMath.distance((Point2D) fromPoint, (Point2D) toPoint);
		// Sine is negated because screen y grows downward. At angle 0, newX = cx - shiftX and newY
		// = cy - shiftY, so a centered 20x10 image gets its corner at (cx-10, cy-5).
		double sin = -Math.sin(angle);
		double cos = Math.cos(angle);
		int offsetX = imageSize.width / 2;
		int offsetY = imageSize.height / 2;
		// Left anchors put the image's left edge at the link's start, and anchor 4 puts its right
		// edge there. Right anchors put its right edge at the link's end, and anchor 5 puts its
		// left edge there.
		if (isLeft(anchor)) {
			offsetX = width / 2;
			if (anchor == 4) {
				offsetX += imageSize.width;
			}
		} else if (isRight(anchor)) {
			offsetX = -width / 2 + imageSize.width;
			if (anchor == 5) {
				offsetX -= imageSize.width;
			}
		}
		int shiftX = offsetX - anchorOffsetX;
		int shiftY = offsetY - anchorOffsetY;

		int newX = (int) (centerPoint.x - shiftY * sin - shiftX * cos);
		int newY = (int) (centerPoint.y + (shiftX * sin - shiftY * cos));

		// Moves the image off the stroke along the link's normal by half of the link width plus
		// outline width, plus half the image height. With link width 4, outline 2 and image height
		// 10, that is 8, so at angle 0 a top image ends 3 pixels above the center line.
		int height = (linkUI.getLinkWidth() + linkUI.getOutlineWidth()) / 2 + offsetY;

		if (isTop(anchor)) {
			newX -= (int) (height * sin);
			newY -= (int) (height * cos);
		} else if (isBottom(anchor)) {
			newX += (int) (height * sin);
			newY += (int) (height * cos);
		}

		return new Point(newX, newY);
	}
}
