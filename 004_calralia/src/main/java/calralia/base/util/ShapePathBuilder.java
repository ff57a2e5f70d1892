/*
 * Builds java.awt shapes from lists of Point2D for links and nodes. getShapeLinkPath and
 * getShapeNodeShape read a numeric type code and dispatch to one of the build*Path helpers. Each
 * helper moves to the first point and then uses the remaining points, one at a time or in groups,
 * as straight, quadratic or cubic segments. Every coordinate is truncated to int before it enters
 * a path. buildOrthogonalPath writes snapped coordinates back into the Point2D objects it
 * receives, so that change reaches whatever lists hold those same points.
 */
package calralia.base.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import calralia.ShapeLink;
import calralia.ShapeNode;
import calralia.CalraLiaConst;

public class ShapePathBuilder {

    /**
     * Builds the route from sourcePoint through the link's intermediate points. The copy into a
     * new ArrayList lets the end points be inserted without touching the element's own list, but
     * the Point2D objects inside it are the same ones. Type 2 is quadratic, 3 is mixed curve, 4 is
     * orthogonal, and any other type is a polyline.
     */
    public static GeneralPath getShapeLinkPath(ShapeLink element, Point2D sourcePoint, Point2D destPoint) {
        int type = element.getShapeLinkType();
        List pointList = new ArrayList(element.getPoints());
        pointList.add(0, sourcePoint);


        if (2 == type) {
            pointList.add(destPoint);
            return buildQuadraticPath(pointList, pointList.size());
        } else if (3 == type) {
            pointList.add(destPoint);
            return buildMixedCurvePath(pointList, pointList.size());
        } else if (4 == type) {
            // destPoint is left out of the orthogonal builder, so it is not snapped or modified,
            // and the final leg may be diagonal. For example, a last snapped point of (10,0) and a
            // destination of (20,5) give a slanted last segment.
            GeneralPath path = buildOrthogonalPath(pointList, pointList.size());
            path.lineTo((int)destPoint.getX(), (int)destPoint.getY());
            return path;
        } else {
            pointList.add(destPoint);
            return buildPolylinePath(pointList, pointList.size());
        }
    }

    /**
     * One point gives a 1x1 rectangle at that point, and no points give
     * CalraLiaConst.EMPTY_BOUNDS. A non-empty segment list takes precedence over the type code.
     */
    public static Shape getShapeNodeShape(ShapeNode shapeNode) {
        List points = shapeNode.getPoints();
        int size = points.size();
        if (size == 1) {
            Point2D point = (Point2D) points.get(0);
            return new Rectangle((int)point.getX(), (int)point.getY(), 1, 1);
        } else if (size < 1) {
            return CalraLiaConst.EMPTY_BOUNDS;
        }

        List segments = shapeNode.getSegments();
        if (segments != null && segments.size() > 0) {
            return buildPathFromSegments(points, segments);
        }

        // Types 1 to 7 select open polyline, closed polyline, open quadratic, closed quadratic,
        // open mixed curve, closed mixed curve and orthogonal. Any other type uses the points'
        // bounding box.
        int type = shapeNode.getShapeNodeType();
        if (type == 1) {
            return buildPolylinePath(points, size);
        } else if (type == 2) {
            GeneralPath path = buildPolylinePath(points, size);
            path.closePath();
            return path;
        } else if (type == 3) {
            return buildQuadraticPath(points, size);
        } else if (type == 4) {
            return buildClosedQuadraticPath(points, size);
        } else if (type == 5) {
            return buildMixedCurvePath(points, size);
        } else if (type == 6) {
            return buildClosedCurvePath(points, size);
        } else if (type == 7) {
            return buildOrthogonalPath(points, size);
        } else {
            // The rectangle starts as a zero-size box at the first point, and Rectangle.add
            // enlarges it to take in each later point.
            Rectangle _host = null;
            for (int i = 0; i < size; i++) {
                Point2D point = (Point2D) points.get(i);
                if (_host == null) {
                    _host = new Rectangle((int)point.getX(), (int)point.getY(), 0, 0);
                } else {
                    _host.add(point);
                }
            }
            if (type == 8) {
                return PointMath.createShape(_host, points);
            } else if (type == 9) {
                // The circle's diameter is the box diagonal, so the circle passes through the box
                // corners. For example, a 30x40 box gives d = 50, a circle of radius 25 centred on
                // the box.
                double d = Math.sqrt(_host.width * _host.width + _host.height * _host.height);
                return new Ellipse2D.Double(_host.getCenterX() - d / 2, _host.getCenterY() - d / 2, d, d);
            } else {
                // Unrecognised types return the bounding rectangle itself.
                return _host;
            }
        }

    }

    /**
     * Each point after the first is snapped so that its segment is horizontal or vertical. The
     * axis with the larger absolute change is kept, and the other coordinate is copied from the
     * previous point. A tie goes vertical. For example, (0,0) followed by (10,3) becomes (10,0).
     * The list must hold at least count points, and the points are modified in place with
     * setLocation.
     */
    public static GeneralPath buildOrthogonalPath(List pointList, int count) {
        GeneralPath path = new GeneralPath();
        Point2D oldPoint = (Point2D) pointList.get(0);
        path.moveTo((int)oldPoint.getX(), (int)oldPoint.getY());
        for (int i = 1; i < count; i++) {
            Point2D newPoint = (Point2D) pointList.get(i);
            double newX = newPoint.getX();
            double newY = newPoint.getY();

            double oldX = oldPoint.getX();
            double oldY = oldPoint.getY();


            double dx = newX - oldX;
            double dy = newY - oldY;

            if (Math.abs(dx) > Math.abs(dy)) {
                newPoint.setLocation(newX, oldPoint.getY());
            } else {
                newPoint.setLocation(oldPoint.getX(), newY);
            }
            // Chaining from the snapped point rather than the original keeps every later leg
            // axis-aligned to the line actually drawn.
            oldPoint = newPoint;
            path.lineTo((int)oldPoint.getX(), (int)oldPoint.getY());
        }
        return path;
    }

    /**
     * Replays PathIterator segment codes, stored as Integer objects, against the point list. A
     * move or line uses one point, a quad two, a cubic three, and a close none. Codes it does not
     * recognise are skipped. When too few points remain for a segment, the path built so far is
     * returned.
     */
    public static GeneralPath buildPathFromSegments(List points, List segments) {
        int pCount = points.size();
        int sCount = segments.size();

        GeneralPath path = new GeneralPath();
        int p = 0;

        Point2D pp1, pp2, pp3;

        for (int s = 0; s < sCount; s++) {
            switch (((Integer) segments.get(s)).intValue()) {
                case PathIterator.SEG_MOVETO:
                    if (p >= pCount) {
                        return path;
                    }
                    pp1 = (Point2D) points.get(p++);
                    path.moveTo((int)pp1.getX(), (int)pp1.getY());
                    break;
                case PathIterator.SEG_LINETO:
                    if (p >= pCount) {
                        return path;
                    }
                    pp1 = (Point2D) points.get(p++);
                    path.lineTo((int)pp1.getX(), (int)pp1.getY());
                    break;
                case PathIterator.SEG_QUADTO:
                    // This test means fewer than two points remain. For example, pCount 5 and p 4
                    // leave one point, so building stops.
                    if (p >= pCount - 1) {
                        return path;
                    }
                    pp1 = (Point2D) points.get(p++);
                    pp2 = (Point2D) points.get(p++);
                    path.quadTo((int)pp1.getX(), (int)pp1.getY(), (int)pp2.getX(), (int)pp2.getY());
                    break;
                case PathIterator.SEG_CUBICTO:
                    if (p >= pCount - 2) {
                        return path;
                    }
                    pp1 = (Point2D) points.get(p++);
                    pp2 = (Point2D) points.get(p++);
                    pp3 = (Point2D) points.get(p++);
                    path.curveTo((int)pp1.getX(), (int)pp1.getY(), (int)pp2.getX(), (int)pp2.getY(), (int)pp3.getX(), (int)pp3.getY());
                    break;
                case PathIterator.SEG_CLOSE:
                    path.closePath();
                    break;
            }
        }
        return path;
    }

    /**
     * Connects the first count points with straight segments. It requires a non-empty list.
     */
    public static GeneralPath buildPolylinePath(List pointList, int count) {
        GeneralPath path = new GeneralPath();
        Point2D oldPoint = (Point2D) pointList.get(0);
        path.moveTo((int)oldPoint.getX(), (int)oldPoint.getY());
        for (int i = 1; i < count; i++) {
            Point2D newPoint = (Point2D) pointList.get(i);
            path.lineTo((int)newPoint.getX(), (int)newPoint.getY());
        }
        return path;
    }

    /**
     * Points after the first are read in pairs, a control point and then an end point. A single
     * leftover point becomes a straight line. For example, 4 points give quadTo(p1,p2) and then
     * lineTo(p3).
     */
    public static GeneralPath buildQuadraticPath(List pointList, int count) {
        GeneralPath path = new GeneralPath();
        Point2D oldPoint = (Point2D) pointList.get(0);
        path.moveTo((int)oldPoint.getX(), (int)oldPoint.getY());

        int i = 1;
        while (i < count) {
            if (i + 1 < count) {
                Point2D controlPoint = (Point2D) pointList.get(i++);
                Point2D endPoint = (Point2D) pointList.get(i++);
                path.quadTo((int)controlPoint.getX(), (int)controlPoint.getY(), (int)endPoint.getX(), (int)endPoint.getY());
            } else {
                Point2D endPoint = (Point2D) pointList.get(i++);
                path.lineTo((int)endPoint.getX(), (int)endPoint.getY());
            }
        }

        return path;
    }

    /**
     * Pairs points like buildQuadraticPath but always returns to point 0. A single leftover point
     * becomes the control point of a final quadTo that ends on point 0. Otherwise closePath draws
     * a straight closing line. For example, 4 points give quadTo(p1,p2) and quadTo(p3,p0), while 3
     * points give quadTo(p1,p2) and then closePath.
     */
    public static GeneralPath buildClosedQuadraticPath(List pointList, int count) {
        GeneralPath path = new GeneralPath();
        Point2D oldPoint = (Point2D) pointList.get(0);
        path.moveTo((int)oldPoint.getX(), (int)oldPoint.getY());

        Point2D controlPoint;
        Point2D endPoint;

        int i = 1;
        while (i + 1 < count) {
            controlPoint = (Point2D) pointList.get(i++);
            endPoint = (Point2D) pointList.get(i++);
            path.quadTo((int)controlPoint.getX(), (int)controlPoint.getY(), (int)endPoint.getX(), (int)endPoint.getY());
        }

        if (i == count - 1) {
            controlPoint = (Point2D) pointList.get(count - 1);
            endPoint = (Point2D) pointList.get(0);
            path.quadTo((int)controlPoint.getX(), (int)controlPoint.getY(), (int)endPoint.getX(), (int)endPoint.getY());
        } else {
            path.closePath();
        }

        return path;
    }

    /**
     * Points after the first are read in threes as cubic segments. A remainder of two gives a
     * quadTo, and a remainder of one gives a lineTo. For example, 6 points give curveTo(p1,p2,p3)
     * and then quadTo(p4,p5).
     */
    public static GeneralPath buildMixedCurvePath(List pointList, int count) {
        GeneralPath path = new GeneralPath();
        Point2D oldPoint = (Point2D) pointList.get(0);
        path.moveTo((int)oldPoint.getX(), (int)oldPoint.getY());

        int i = 1;
        while (i < count) {
            if (i + 2 < count) { //OK,这里肯定绘制的是 curve
                Point2D controlPoint1 = (Point2D) pointList.get(i++);
                Point2D controlPoint2 = (Point2D) pointList.get(i++);
                Point2D endPoint = (Point2D) pointList.get(i++);
                path.curveTo((int)controlPoint1.getX(), (int)controlPoint1.getY(), (int)controlPoint2.getX(), (int)controlPoint2.getY(), (int)endPoint.getX(),
                        (int)endPoint.getY());
            } else if (i + 2 == count) { //这个判断，使得我此处可以绘制一个 quadTo, 连接始末端点和中间的唯一控制点
                Point2D controlPoint = (Point2D) pointList.get(i++);
                Point2D endPoint = (Point2D) pointList.get(i++);
                path.quadTo((int)controlPoint.getX(), (int)controlPoint.getY(), (int)endPoint.getX(), (int)endPoint.getY());
            } else if (i + 1 == count) { //这个判断，使得最终能绘出一个 lineTo( , )
                Point2D endPoint = (Point2D) pointList.get(i++);
                path.lineTo((int)endPoint.getX(), (int)endPoint.getY());
            }
        }

        return path;
    }

    /**
     * Closed counterpart of buildMixedCurvePath. Triples become cubics. A remainder of two becomes
     * the control points of a cubic back to point 0, a remainder of one becomes the control point
     * of a quadTo back to point 0, and no remainder gives closePath. For example, 5 points give
     * curveTo(p1,p2,p3) and then quadTo(p4,p0).
     */
    public static GeneralPath buildClosedCurvePath(List pointList, int count) {
        GeneralPath path = new GeneralPath();
        Point2D oldPoint = (Point2D) pointList.get(0);
        path.moveTo((int)oldPoint.getX(), (int)oldPoint.getY());
        Point2D controlPoint1, controlPoint2, controlPoint, endPoint;
        int i = 1;
        while (i + 2 < count) {
            controlPoint1 = (Point2D) pointList.get(i++);
            controlPoint2 = (Point2D) pointList.get(i++);
            endPoint = (Point2D) pointList.get(i++);
            path.curveTo((int)controlPoint1.getX(), (int)controlPoint1.getY(), (int)controlPoint2.getX(), (int)controlPoint2.getY(), (int)endPoint
                    .getX(), (int)endPoint.getY());
        }
        if (i + 2 == count) {
            controlPoint1 = (Point2D) pointList.get(i++);
            controlPoint2 = (Point2D) pointList.get(i++);
            endPoint = (Point2D) pointList.get(0);
            path.curveTo((int)controlPoint1.getX(), (int)controlPoint1.getY(), (int)controlPoint2.getX(), (int)controlPoint2.getY(), (int)endPoint
                    .getX(), (int)endPoint.getY());
        } else if (i + 1 == count) {
            controlPoint = (Point2D) pointList.get(i++);
            endPoint = (Point2D) pointList.get(0);
            path.quadTo((int)controlPoint.getX(), (int)controlPoint.getY(), (int)endPoint.getX(), (int)endPoint.getY());
        } else {
            path.closePath();
        }

        return path;
    }
}
