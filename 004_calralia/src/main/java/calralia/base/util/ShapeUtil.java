/*
 * Static geometry helpers that build the outlines of 24 numbered shape types, give each a point
 * near its upper-right, and keep one ShapeProvider per type in a registry filled once when the
 * class loads and read through getShapeUI. Other helpers build arc decorations, square resize
 * handles and the matching resize cursors, and walk path iterators to collect points, measure
 * length, sample evenly spaced points or reverse a path. measureShape feeds both getShapeLength
 * and sampleShape, and both walks flatten curves with the same flatness so the measured length
 * matches the distance sampled. The point converters cache two reflective class lookups in static
 * fields that are set on first use.
 */
package calralia.base.util;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import calralia.CalraLiaUtil;
import calralia.base.SerializablePoint2D;
import calralia.base.impl.geometry.ShapeProvider;
import calralia.network.ui.ElementUI;

public final class ShapeUtil {
    
    /**
     * Returns p unchanged when it already is a Point2D.Double that is Serializable. Otherwise it
     * copies x and y into a new point: a Point2D.Double when that class is assignable to
     * Serializable, a SerializablePoint2D if not. Other Point2D subclasses, such as Point2D.Float
     * or Point, are therefore always copied.
     */
    public static Point2D toSerializablePoint(Point2D p){
        if(p instanceof Point2D.Double && p instanceof Serializable){
            return p;
        }
        // The Class objects are looked up once and kept in the static fields at the end of the
        // class; classForName turns a missing class into NoClassDefFoundError.
        if(serializableClass==null){
            serializableClass = classForName("java.io.Serializable");
        }
        // The conditional both reads point2DDoubleClass and, on the first call, fills it, so later
        // calls reuse the cached Class.
        if(serializableClass.isAssignableFrom(point2DDoubleClass==null?(point2DDoubleClass=classForName("java.awt.geom.Point2D$Double")) : point2DDoubleClass)){
            return new Point2D.Double(p.getX(), p.getY());
        }
        return new SerializablePoint2D(p.getX(), p.getY());
    }
    /**
     * Replaces every element in place with its toSerializablePoint result and returns the same
     * list object, so anyone holding the list sees the new elements. A null list yields a new
     * empty list rather than null, and an element that is not a Point2D makes the cast throw
     * ClassCastException.
     */
    public static List toSerializablePoints(List points){
        if(points == null){
            return new ArrayList();
        }
        int n = points.size();
        for(int i=0;i<n;i++){
            Point2D p = (Point2D)points.get(i);
            points.set(i, toSerializablePoint(p));
        }
        return points;
    }
    
    /**
     * Maps the key that CalraLiaUtil.valueOf builds from a shape number to its ShapeProvider, in
     * registration order 1 through 24; lookups must build their keys the same way, as getShapeUI
     * does.
     */
    private static Map shapeDelegates = new LinkedHashMap();

    static {
        // One provider for each number that createShape handles, so every registered provider
        // returns a non-null outline.
        registerShape(1);
        registerShape(2);
        registerShape(3);
        registerShape(4);
        registerShape(5);
        registerShape(6);
        registerShape(7);
        registerShape(8);
        registerShape(9);
        registerShape(10);
        registerShape(11);
        registerShape(12);
        registerShape(13);
        registerShape(14);
        registerShape(15);
        registerShape(16);
        registerShape(17);
        registerShape(18);
        registerShape(19);
        registerShape(20);
        registerShape(21);
        registerShape(22);
        registerShape(23);
        registerShape(24);
    }

    /**
     * Wraps a shape number in an anonymous ShapeProvider that forwards to createShape and
     * getAnchorPoint; the final parameter is captured, so each provider stays bound to its own
     * number.
     */
    private static void registerShape(final int shape) {
        shapeDelegates.put(CalraLiaUtil.valueOf(shape), new ShapeProvider() {
            // The ui argument is not used here; only the rectangle and the captured number decide
            // the outline.
            public Shape getShape(ElementUI ui, Rectangle pixelRect) {
                return ShapeUtil.createShape(shape, pixelRect);
            }

            public Shape getHoverShape(ElementUI ui, Rectangle pixelRect) {
                // grow changes the rectangle passed in, so the caller's rectangle stays 1 pixel
                // larger on every side after this call; for type 2 the returned shape is that same
                // rectangle object.
                pixelRect.grow(1, 1);
                return ShapeUtil.createShape(shape, pixelRect);
            }

            public Shape getSelectedShape(ElementUI ui, Rectangle pixelRect) {
                // A state outline colour widens the selected outline by 3 pixels per side instead
                // of 1: a 40x20 rectangle at (10,10) becomes 46x26 at (7,7). As in the hover case,
                // the argument rectangle itself is changed.
                if (ui.getStateOutlineColor() != null) {
                    pixelRect.grow(3, 3);
                } else {
                    pixelRect.grow(1, 1);
                }
                return ShapeUtil.createShape(shape, pixelRect);
            }

            public Point getAnchorPoint(ElementUI ui, Rectangle pixelRect) {
                return ShapeUtil.getAnchorPoint(shape, pixelRect);
            }
        });

    }

    /**
     * Returns null for any number outside 1..24, since only those were registered.
     */
    public static ShapeProvider getShapeUI(int shape) {
        return (ShapeProvider) shapeDelegates.get(CalraLiaUtil.valueOf(shape));
    }

    // Builds the outline of shape type 1..24 inside the given bounds; null for any other type.
    public static Shape createShape(int shapeType, Rectangle pixelRect) {
        // Corner arc size taken from the shorter side: a 100x60 rectangle gives 60 for type 3, so
        // both ends are fully round; type 4 uses 30 and type 5 uses 15.
        float arcValue = (float) Math.min(pixelRect.getWidth(), pixelRect.getHeight());

        if (shapeType == 1) {
            return new Ellipse2D.Float(pixelRect.x, pixelRect.y, pixelRect.width, pixelRect.height);
        } else if (shapeType == 2) {
            // The argument rectangle itself is returned, not a copy, so later changes to it also
            // change this shape.
            return pixelRect;
        } else if (shapeType == 3) {
            return new RoundRectangle2D.Float(pixelRect.x, pixelRect.y, pixelRect.width, pixelRect.height, arcValue, arcValue);
        } else if (shapeType == 4) {
            return new RoundRectangle2D.Float(pixelRect.x, pixelRect.y, pixelRect.width, pixelRect.height, arcValue / 2, arcValue / 2);
        } else if (shapeType == 5) {
            return new RoundRectangle2D.Float(pixelRect.x, pixelRect.y, pixelRect.width, pixelRect.height, arcValue / 4, arcValue / 4);
        } else if (shapeType == 6) {
            // Types 6..8 round only the top corners. A rounded rectangle of height f is joined
            // with a plain rectangle that starts f/2 down and reaches the bottom, which covers the
            // lower arcs. For 80x40, type 6 uses f=40 (top radius 20, plain part from y+20), type
            // 7 uses f=20 and type 8 uses f=10.
            float f = arcValue;
            Area area = new Area(new RoundRectangle2D.Float((float) pixelRect.getX(), (float) pixelRect.getY(), (float) pixelRect.getWidth(), f, f, f));
            area.add(new Area(new Rectangle2D.Double(pixelRect.getX(), pixelRect.getY() + f / 2, pixelRect.getWidth(), pixelRect.getHeight() - f / 2)));
            return area;
        } else if (shapeType == 7) {
            float f = arcValue / 2;
            Area area = new Area(new RoundRectangle2D.Float((float) pixelRect.getX(), (float) pixelRect.getY(), (float) pixelRect.getWidth(), f, f, f));
            area.add(new Area(new Rectangle2D.Double(pixelRect.getX(), pixelRect.getY() + f / 2, pixelRect.getWidth(), pixelRect.getHeight() - f / 2)));
            return area;
        } else if (shapeType == 8) {
            float f = arcValue / 4;
            Area area = new Area(new RoundRectangle2D.Float((float) pixelRect.getX(), (float) pixelRect.getY(), (float) pixelRect.getWidth(), f, f, f));
            area.add(new Area(new Rectangle2D.Double(pixelRect.getX(), pixelRect.getY() + f / 2, pixelRect.getWidth(), pixelRect.getHeight() - f / 2)));
            return area;
        } else if (shapeType == 9) {
            // Diamond through the midpoints of the four sides, starting at the top. width/2 and
            // height/2 are integer divisions, so a 101-wide rectangle puts the top vertex at x+50.
            GeneralPath shapePath = new GeneralPath();
            shapePath.moveTo((pixelRect.x + pixelRect.width / 2), pixelRect.y);
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height / 2));
            shapePath.lineTo((pixelRect.x + pixelRect.width / 2), ((pixelRect.y + pixelRect.height)));
            shapePath.lineTo(((pixelRect.x + pixelRect.width)), (pixelRect.y + pixelRect.height / 2));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 10) {
            GeneralPath shapePath = new GeneralPath();
            // Isosceles triangle with its apex at the top centre and its base along the bottom
            // edge. The apex x is computed in double, so an odd width keeps its half pixel: width
            // 101 gives x+50.5.
            shapePath.moveTo((float) (pixelRect.getX() + pixelRect.getWidth() / 2), pixelRect.y);
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 11) {
            // Five-pointed star. x and y are the rectangle's centre (x + width/2, y + height/2),
            // and the five vertices are visited in star order, so the path crosses itself. For a
            // 60x60 rectangle at the origin the centre is (30,30) and the first two points are
            // (0,20) and (60,20).
            int w = pixelRect.width * 2;
            int h = pixelRect.height * 2;
            GeneralPath shapePath = new GeneralPath();
            float x = pixelRect.x + w / 4.0f;
            float y = pixelRect.y + h / 4.0f;
            shapePath.moveTo(x - w / 4.0f, y - h / 12.0f);
            shapePath.lineTo(x + w / 4.0f, y - h / 12.0f);
            shapePath.lineTo(x - w / 6.0f, y + h / 4.0f);
            shapePath.lineTo(x + 0, y - h / 4.0f);
            shapePath.lineTo(x + w / 6.0f, y + h / 4.0f);
            shapePath.closePath();
            // Wrapping the self-crossing path in an Area resolves it with the path's winding rule.
            // For a new GeneralPath that rule is non-zero, so the inner pentagon is filled and the
            // result is the plain star outline.
            return new Area(shapePath);
        } else if (shapeType == 12) {
            double x = pixelRect.getCenterX();
            double y = pixelRect.getCenterY();
            // Circle centred in the rectangle with a radius of half the shorter side. The radius
            // is rounded down by integer division before it widens to double, so a 100x61
            // rectangle gives radius 30 centred at (x+50, y+30.5).
            double rx = Math.min(pixelRect.width, pixelRect.height) / 2;
            return new Ellipse2D.Double(x - rx, y - rx, rx * 2, rx * 2);
        } else if (shapeType == 14) {
            GeneralPath shapePath = new GeneralPath();
            // Pentagon pointing right, with its tip at the middle of the right edge and the left
            // half a full rectangle.
            shapePath.moveTo(((pixelRect.x + pixelRect.width)), (pixelRect.y + pixelRect.height / 2));
            shapePath.lineTo((pixelRect.x + pixelRect.width / 2), pixelRect.y);
            shapePath.lineTo(pixelRect.x, pixelRect.y);
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + pixelRect.width / 2), (pixelRect.y + pixelRect.height));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 13) {
            GeneralPath shapePath = new GeneralPath();
            // Mirror of type 14, with its tip at the middle of the left edge. The two branches are
            // tested out of numeric order, which is harmless because each tests a single value.
            shapePath.moveTo(pixelRect.x, (pixelRect.y + pixelRect.height / 2));
            shapePath.lineTo((pixelRect.x + pixelRect.width / 2), (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + pixelRect.width), pixelRect.y);
            shapePath.lineTo((pixelRect.x + pixelRect.width / 2), pixelRect.y);
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 15) {
            GeneralPath shapePath = new GeneralPath();
            // Pentagon pointing up, with its tip at the top centre and the lower half rectangular;
            // type 16 below is the same figure pointing down.
            shapePath.moveTo((pixelRect.x + pixelRect.width / 2), pixelRect.y);
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height / 2));
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height / 2));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 16) {
            GeneralPath shapePath = new GeneralPath();
            shapePath.moveTo((pixelRect.x + pixelRect.width / 2), (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height / 2));
            shapePath.lineTo((pixelRect.x + pixelRect.width), pixelRect.y);
            shapePath.lineTo(pixelRect.x, pixelRect.y);
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height / 2));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 17) { //左六边形
            GeneralPath shapePath = new GeneralPath();
            // Chevron with its tip at the left middle and a notch cut into the right side to three
            // quarters of the width. The quarter and three-quarter offsets are truncated to whole
            // pixels, so width 50 gives 12 and 37.
            shapePath.moveTo(pixelRect.x, (pixelRect.y + pixelRect.height / 2));
            shapePath.lineTo((pixelRect.x + (int) (pixelRect.width * 0.25)), (pixelRect.y));
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y));
            shapePath.lineTo((pixelRect.x + (int) (pixelRect.width * 0.75)), (pixelRect.y + pixelRect.height / 2));
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + (int) (pixelRect.width * 0.25)), (pixelRect.y + pixelRect.height));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 18) { //右六边形
            GeneralPath shapePath = new GeneralPath();
            // Mirror of type 17: the tip is at the right middle and the notch reaches in from the
            // left to a quarter of the width.
            shapePath.moveTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height / 2));
            shapePath.lineTo((pixelRect.x + (int) (pixelRect.width * 0.75)), (pixelRect.y));
            shapePath.lineTo(pixelRect.x, (pixelRect.y));
            shapePath.lineTo((pixelRect.x + pixelRect.width / 4), (pixelRect.y + pixelRect.height / 2));
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + (int) (pixelRect.width * 0.75)), (pixelRect.y + pixelRect.height));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 19) {
            GeneralPath shapePath = new GeneralPath();
            // Upward chevron with its tip at the top centre and shoulders a quarter of the way
            // down each side. A notch rises from the bottom edge to three quarters of the height.
            // Type 20 is the same figure turned upside down.
            shapePath.moveTo((pixelRect.x + pixelRect.width / 2), pixelRect.y);

            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height / 4));
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height));
            shapePath.lineTo((pixelRect.x + pixelRect.width / 2), (pixelRect.y + (int) (pixelRect.height * 0.75)));
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height));
            shapePath.lineTo(pixelRect.x, (pixelRect.y + (int) (pixelRect.height * 0.25)));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 20) { //反向六边形
            GeneralPath shapePath = new GeneralPath();
            shapePath.moveTo((pixelRect.x + pixelRect.width / 2), (pixelRect.y + pixelRect.height));

            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + (int) (pixelRect.height * 0.75)));
            shapePath.lineTo((pixelRect.x + pixelRect.width), pixelRect.y);
            shapePath.lineTo((pixelRect.x + pixelRect.width / 2), (pixelRect.y + pixelRect.height / 4));
            shapePath.lineTo(pixelRect.x, pixelRect.y);
            shapePath.lineTo(pixelRect.x, (pixelRect.y + (int) (pixelRect.height * 0.75)));

            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 21) {
            GeneralPath shapePath = new GeneralPath();
            // Rectangle with its top-left corner cut off diagonally, from (x + width/4, y) to (x,
            // y + height/4); type 22 cuts the top-right corner instead.
            shapePath.moveTo((pixelRect.x + pixelRect.width / 4), pixelRect.y);
            shapePath.lineTo((pixelRect.x + pixelRect.width), pixelRect.y);
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height));
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height));
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height / 4));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 22) {
            GeneralPath shapePath = new GeneralPath();
            shapePath.moveTo(pixelRect.x, pixelRect.y);
            shapePath.lineTo((pixelRect.x + (int) (pixelRect.width * 0.75)), pixelRect.y);
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height / 4));
            shapePath.lineTo((pixelRect.x + pixelRect.width), (pixelRect.y + pixelRect.height));
            shapePath.lineTo(pixelRect.x, (pixelRect.y + pixelRect.height));
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 23) {//旗子
            GeneralPath shapePath = new GeneralPath();
            // Flag with a wavy bottom edge. The side edges end at 0.875 of the height, and two
            // quadratic curves join them. A quadratic passes halfway between its control point and
            // the mean of its ends, so with height 80 the ends sit at 70 and the first hump dips
            // to 80 (control 90). The second hump rises to 60 (control 50). Type 24 swaps the two
            // control heights, so its wave runs the other way.
            shapePath.moveTo(pixelRect.x, pixelRect.y);
            shapePath.lineTo(pixelRect.x, pixelRect.y + (int) (pixelRect.height * 0.875));
            shapePath.quadTo(pixelRect.x + +pixelRect.width / 4, pixelRect.y + pixelRect.height + pixelRect.height / 8,
                    pixelRect.x - 0 + pixelRect.width / 2, pixelRect.y + (int) (pixelRect.height * 0.875));
            shapePath.quadTo(pixelRect.x + (int) (pixelRect.width * 0.75), pixelRect.y + (int) (pixelRect.height * 0.625),
                    pixelRect.x + pixelRect.width, pixelRect.y + (int) (pixelRect.height * 0.875));
            shapePath.lineTo(pixelRect.x + pixelRect.width, pixelRect.y);
            shapePath.closePath();
            return shapePath;
        } else if (shapeType == 24) {//反向旗子
            GeneralPath shapePath = new GeneralPath();
            shapePath.moveTo(pixelRect.x, pixelRect.y);
            shapePath.lineTo(pixelRect.x, pixelRect.y + (int) (pixelRect.height * 0.875));
            shapePath.quadTo(pixelRect.x + +pixelRect.width / 4, pixelRect.y + (int) (pixelRect.height * 0.625),
                    pixelRect.x - 0 + pixelRect.width / 2, pixelRect.y + (int) (pixelRect.height * 0.875));
            shapePath.quadTo(pixelRect.x + (int) (pixelRect.width * 0.75), pixelRect.y + pixelRect.height + pixelRect.height / 8,
                    pixelRect.x + pixelRect.width, pixelRect.y + (int) (pixelRect.height * 0.875));
            shapePath.lineTo(pixelRect.x + pixelRect.width, pixelRect.y);
            shapePath.closePath();
            return shapePath;
        } else {
            // Any other number, including 0 and negatives, gives null.
            return null;
        }
    }

    /**
     * Picks a point near the upper-right of the outline that createShape builds for the same
     * number and rectangle. Numbers from 13 up, and unknown ones, fall back to the rectangle
     * centre.
     */
    public static Point getAnchorPoint(int shape, Rectangle rect) {
        if (shape == 1) {
            //right top point
            int minX = rect.x;
            int minY = rect.y;
            int maxX = rect.width;
            int maxY = rect.height;
            // a and b are the half axes, halved as ints before widening. f solves f²/a² + f²/b² =
            // 1, so (centre.x + f, centre.y - f) lies on the ellipse along its 45-degree diagonal.
            // For 100x60: a=50, b=30, f=1500/58.31=25.7, truncated to 25, which gives (x+75, y+5).
            double a = maxX / 2;
            double b = maxY / 2;
            double f = (a * b / Math.sqrt((a * a) + (b * b)));

            int rtx = minX + (maxX / 2) + (int) f;
            int rty = minY + (maxY / 2) - (int) f;
            return new Point(rtx, rty);
        } else if (shape == 2) {
            // Top-right corner of the rectangle.
            return new Point((int) (rect.getX() + rect.getWidth()), (int) rect.getY());
        } else if (shape == 3 ||
                shape == 4 ||
                shape == 5) {
            int minX = rect.x;
            int minY = rect.y;
            int maxX = rect.width;
            int maxY = rect.height;
            // Inset 12% of each side from the top-right corner, inside the rounded corner; 100x60
            // gives (x+88, y+7).
            double offset = 0.12;
            return new Point(minX + maxX - (int) (maxX * offset), minY + (int) (maxY * offset));
        } else if (shape == 6 ||
                shape == 7 ||
                shape == 8) {
            int minX = rect.x;
            int minY = rect.y;
            int maxX = rect.width;
            // Only the upper half of the height is used, which matches the rounded band of types
            // 6..8. With 100x60, maxY is 30 and the point is (x+85, y+4).
            int maxY = rect.height / 2;
            double offset = 0.15;
            return new Point(minX + maxX - (int) (maxX * offset), minY + (int) (maxY * offset));
        } else if (shape == 9) {
            int minX = rect.x;
            int minY = rect.y;
            int maxX = rect.width;
            int maxY = rect.height;
            // Midpoint of the diamond's upper-right edge; 100x60 gives (x+75, y+15).
            return new Point((int) (minX + maxX * 0.75), (int) (minY + maxY * 0.25));
        } else if (shape == 10) {
            int minX = rect.x;
            int minY = rect.y;
            int maxX = rect.width;
            int maxY = rect.height;
            // On the triangle's right side, a quarter of the way down, nudged one pixel right;
            // 100x60 gives (x+63, y+15).
            return new Point((int) (minX + maxX * 0.625 + 1), (int) (minY + maxY * 0.25));
        } else if (shape == 11) {
            int minX = rect.x;
            int minY = rect.y;
            int maxX = rect.width;
            int maxY = rect.height;
            // Fixed fractions near the star's upper-right arm; 100x60 gives (x+62, y+18).
            return new Point((int) (minX + maxX * 0.62), (int) (minY + maxY * 0.3));
        } else if (shape == 12) {
            //right top point
            int x = (int) rect.getCenterX();
            int y = (int) rect.getCenterY();
            // Same diagonal point as type 1, applied to the centred circle of type 12. With a=b=r,
            // f comes to r/sqrt(2), so a 100x60 rectangle gives r=30, f=21 and the point (cx+21,
            // cy-21).
            int r = Math.min(rect.width, rect.height) / 2;
            int minX = x - r;
            int minY = y - r;
            int maxX = r * 2;
            int maxY = r * 2;
            double a = maxX / 2;
            double b = maxY / 2;
            double f = (a * b / Math.sqrt((a * a) + (b * b)));

            int rtx = minX + (maxX / 2) + (int) f;
            int rty = minY + (maxY / 2) - (int) f;
            return new Point(rtx, rty);

        } else {
            // Centre of the rectangle, truncated by the int casts: 101x61 at the origin gives
            // (50,30).
            return new Point((int) rect.getCenterX(), (int) rect.getCenterY());
        }
    }

    /**
     * Open path through polygon vertices on an ellipse centred at the origin, with half axes
     * dim.width and dim.height, starting on the positive x axis; no closePath is added. The step
     * 360/polygon is an int division, so six sides give vertices at 0, 60, ..., 300 degrees. Each
     * coordinate is truncated to int, and a count of zero or less leaves the path empty.
     */
    public static GeneralPath createPolygon(int polygon, Dimension dim) {
        GeneralPath shapePath = new GeneralPath();
        for (int i = 0; i < polygon; ++i) {
            int x = (int) (dim.width * Math.cos(Math.toRadians(360 / polygon * i)));
            int y = (int) (dim.height * Math.sin(Math.toRadians(360 / polygon * i)));
            if (i == 0) {
                shapePath.moveTo(x, y);
            } else {
                shapePath.lineTo(x, y);
            }
        }
        return shapePath;
    }

    public static Shape createEllipse(float width, float height) {
        return new Ellipse2D.Float(0, 0, width, height);
    }

    /**
     * Translates by the integer bounding box, so the result starts at (0,0) only when the bounds
     * were whole numbers. A shape whose true bounds begin at (10.5, 3.2) has getBounds at (10, 3)
     * and ends up starting at (0.5, 0.2). Null passes through as null.
     */
    public static Shape moveToOrigin(Shape shape) {
        if (shape != null) {
            Rectangle bounds = shape.getBounds();
            AffineTransform tx = AffineTransform.getTranslateInstance(-bounds.getX(), -bounds.getY());
            return tx.createTransformedShape(shape);
        } else {
            return null;
        }
    }

    /**
     * Point on the upper half of the ellipse inscribed in the box, at a horizontal fraction from
     * its centre: percent -1 is the left end, 0 the top centre and 1 the right end. With
     * (0,0,100,50) and 0.6, half is 0.3, so x = 50+30 = 80 and y = 25 - 0.4*50 = 5. Outside -1..1
     * the square root is NaN and the int cast makes p.y 0.
     */
    public static Point getPointOnEdge(double x, double y, double width, double height, double percent) {
        double widthPercent = percent / 2;
        Point p = new Point();
        p.x = (int) (x + width * 0.5 + width * widthPercent);
        p.y = (int) (y + height / 2 - Math.sqrt(0.25 - widthPercent * widthPercent) * height);
        return p;
    }

    /**
     * The int cast happens before the halving, so an arc 80 wide gives width 38. The head is at
     * most 16 long (hs) and 7 across (ws), and it shrinks for small arcs.
     */
    public static Shape createArrow(Arc2D arc) {
        int width = (int) arc.getWidth() / 2 - 2;
        float hs = Math.min(width, 16);
        float ws = Math.min(width / 2, 7);
        GeneralPath polyline = new GeneralPath();
        // The polyline lies along the positive x axis. A shaft runs to width-hs, then the head
        // goes up to ws/2, out to the tip at width and down to -ws/2, ending back on the shaft.
        // With width 38 the shaft ends at 22 and the head is 7 across.
        polyline.moveTo(0, 0);
        polyline.lineTo(width - hs, 0);
        polyline.lineTo(width - hs, ws / 2);
        polyline.lineTo(width, 0);
        polyline.lineTo(width - hs, -ws / 2);
        polyline.lineTo(width - hs, 0);
        // Arc2D angles run counter-clockwise on screen, while a Java2D rotation with y pointing
        // down turns clockwise, so the mid-sweep angle is negated. Start 0 with extent 90 gives 45
        // degrees, and the arrow points up and to the right. Rotation is about the origin and must
        // come before the move to the arc centre.
        double startAngle = arc.getAngleStart() + arc.getAngleExtent() / 2;
        Shape ret = AffineTransform.getRotateInstance(Math.toRadians(-startAngle)).createTransformedShape(polyline);
        return AffineTransform.getTranslateInstance(arc.getCenterX(), arc.getCenterY()).createTransformedShape(ret);
    }

    // Type 1 returns the arc itself; 2 ellipse, 3 triangle, 4 rectangle, 5 round rectangle.
    public static Shape createArcShape(Arc2D arc, int endpointsShape) {
        if (endpointsShape == 1) {
            return arc;
        }
        Shape extent = null;
        // width is the radius along the rotated x axis, and height reuses the angular extent in
        // degrees as a length across it. An arc 80 wide with extent 30 gives a 40x30 figure
        // centred on the x axis, running outward from the arc centre.
        float width = (float) arc.getWidth() / 2.0f;
        float height = (float) arc.getAngleExtent();
        if (endpointsShape == 2) {
            extent = new Ellipse2D.Float(0, -height / 2, width, height);
        } else if (endpointsShape == 3) {
            // Triangle with its point at the arc centre, widening to the full height at distance
            // width.
            GeneralPath chord = new GeneralPath();
            chord.moveTo(0, 0);
            chord.lineTo(width, -height / 2);
            chord.lineTo(width, height / 2);
            chord.closePath();
            extent = chord;
        } else if (endpointsShape == 4) {
            // Integer rectangle whose -height/2 is computed on the int-cast negative height:
            // extent 31 gives y -15 and height 31.
            extent = new Rectangle(0, (int) -height / 2, (int) width, (int) height);
        } else if (endpointsShape == 5) {
            // The corner arc is the smaller of the two sizes, so the short side becomes fully
            // round.
            float a = Math.min(width, height);
            extent = new RoundRectangle2D.Float(0, -height / 2, width, height, a, a);
        }
        // Same rotation and translation as createArrow, turning the figure to the middle of the
        // sweep; only types 2..5 assign extent before this point.
        double startAngle = arc.getAngleStart() + arc.getAngleExtent() / 2;
        Shape ret = AffineTransform.getRotateInstance(Math.toRadians(-startAngle)).createTransformedShape(extent);
        return AffineTransform.getTranslateInstance(arc.getCenterX(), arc.getCenterY()).createTransformedShape(ret);
    }

    /**
     * Side length of the square resize handles: 6 pixels, unless a third of the usable size is
     * smaller. In that case it is that third, rounded down to an even number, with a floor of 2.
     * Usable size is the shorter side minus 1, less twice a positive offset. For example, 30x30
     * with offset 0 gives 29 and length 6, while 20x12 with offset 1 gives 11-2 = 9, a third of 3,
     * made even to 2.
     */
    public static int getCornerSize(Rectangle rect, int offset) {
        int minDimension = Math.min(rect.width, rect.height) - 1;
        if (offset > 0) {
            minDimension -= 2 * offset;
        }
        int length = 6;
        if (length * 3 > minDimension) {
            length = minDimension / 3;
            if (length % 2 == 1) {
                length--;
            }
            if (length < 2) {
                length = 2;
            }
        }
        return length;
    }

    /**
     * Union of eight length-sized squares, at the four corners and the four edge midpoints, placed
     * by the same formulas getResizeCursor uses. getResizeCursor always sizes its squares with
     * offset 0. On small rectangles the squares can overlap, and the Area merges them.
     */
    public static Area createResizeHandles(Rectangle rect, int offset) {
        int length = getCornerSize(rect, offset);
        Area area = new Area(new Rectangle2D.Double(rect.getX(), rect.getY(), length, length));
        area.add(new Area(new Rectangle2D.Double(rect.getX() + rect.getWidth() - length, rect.getY(), length, length)));
        area.add(new Area(new Rectangle2D.Double(rect.getX(), rect.getY() + rect.getHeight() - length, length, length)));
        area.add(new Area(new Rectangle2D.Double(rect.getX() + rect.getWidth() - length, rect.getY() + rect.getHeight() - length, length, length)));
        area.add(new Area(new Rectangle2D.Double(rect.getX() + rect.getWidth() / 2 - length / 2, rect.getY(), length, length)));
        area.add(new Area(new Rectangle2D.Double(rect.getX(), rect.getY() + rect.getHeight() / 2 - length / 2, length, length)));
        area.add(new Area(new Rectangle2D.Double(rect.getX() + rect.getWidth() / 2 - length / 2, rect.getY() + rect.getHeight() - length, length, length)));
        area.add(new Area(new Rectangle2D.Double(rect.getX() + rect.getWidth() - length, rect.getY() + rect.getHeight() / 2 - length / 2, length, length)));
        return area;
    }

    /**
     * Tests the eight handle squares in a fixed order: the corners first (NW, NE, SW, SE), then
     * the edges (N, W, S, E). Where squares overlap, a corner wins, and a point outside all of
     * them gives null. Rectangle.contains excludes each square's right and bottom borders.
     */
    public static Cursor getResizeCursor(Rectangle rect, Point p) {
        int length = getCornerSize(rect, 0);
        if ((new Rectangle(rect.x, rect.y, length, length)).contains(p)) {
            return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
        } else if ((new Rectangle(rect.x + rect.width - length, rect.y, length, length)).contains(p)) {
            return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
        } else if ((new Rectangle(rect.x, rect.y + rect.height - length, length, length)).contains(p)) {
            return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
        } else if (new Rectangle(rect.x + rect.width - length, rect.y + rect.height - length, length, length).contains(p)) {
            return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
        } else if (new Rectangle(rect.x + rect.width / 2 - length / 2, rect.y, length, length).contains(p)) {
            return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
        } else if (new Rectangle(rect.x, rect.y + rect.height / 2 - length / 2, length, length).contains(p)) {
            return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
        } else if (new Rectangle(rect.x + rect.width / 2 - length / 2, rect.y + rect.height - length, length, length).contains(p)) {
            return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
        } else if (new Rectangle(rect.x + rect.width - length, rect.y + rect.height / 2 - length / 2, length, length).contains(p)) {
            return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
        }
        return null;
    }

    /**
     * Middle of the points that collectPathPoints reports, chosen by index rather than by length
     * along the path, and curve control points count too. An even count averages the two middle
     * points: for four points the second and third are used, and x values 3 and 6 give (int)9 / 2
     * = 4. An empty path gives null.
     */
    public static Point getMidPoint(GeneralPath path) {
        List pointList = new ArrayList();
        collectPathPoints(path, pointList, null);
        if (pointList.size() == 0) {
            return null;
        } else {
            int size = pointList.size();
            int index = pointList.size() / 2;
            if (size % 2 == 0) {
                Point2D p11 = (Point2D) pointList.get(index - 1);
                Point2D p12 = (Point2D) pointList.get(index);
                return new Point((int) (p11.getX() + p12.getX()) / 2, (int) (p11.getY() + p12.getY()) / 2);
            } else {
                Point2D p = (Point2D) pointList.get(index);
                return new Point((int) p.getX(), (int) p.getY());
            }
        }
    }

    /**
     * Appends one int-truncated point for each move or line, two for a quadratic and three for a
     * cubic, in iterator order; a close adds none. When typeList is given it gets one boxed type
     * per segment, closes included, so its length can differ from pointList's. The path is read
     * without a transform.
     */
    public static final void collectPathPoints(GeneralPath path, List pointList, List typeList) {
        float[] coords = new float[6];
        PathIterator pathIterator = path.getPathIterator(null);
        while (pathIterator != null && !pathIterator.isDone()) {
            int type = pathIterator.currentSegment(coords);
            if (typeList != null) {
                typeList.add(CalraLiaUtil.valueOf(type));
            }
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    pointList.add(new Point2D.Double((int) coords[0], (int) coords[1]));
                    break;
                case PathIterator.SEG_LINETO:
                    pointList.add(new Point2D.Double((int) coords[0], (int) coords[1]));
                    break;
                case PathIterator.SEG_QUADTO:
                    pointList.add(new Point2D.Double((int) coords[0], (int) coords[1]));
                    pointList.add(new Point2D.Double((int) coords[2], (int) coords[3]));
                    break;
                case PathIterator.SEG_CUBICTO:
                    pointList.add(new Point2D.Double((int) coords[0], (int) coords[1]));
                    pointList.add(new Point2D.Double((int) coords[2], (int) coords[3]));
                    pointList.add(new Point2D.Double((int) coords[4], (int) coords[5]));
                    break;
                default:
                    break;
            }
            pathIterator.next();
        }
    }

    /**
     * Samples at most <code>amount</code> points spaced evenly along the
     * flattened outline of the shape and returns them as Point2D.Double.
     */
    public static List sampleShape(Shape shape, int amount) {
        // Zero samples gives an empty list. measureShape supplies the flattened length in scale,
        // and enabled is set when the walk ends where it began.
        if (amount == 0) {
            return new ArrayList();
        } else {
            List list = new ArrayList();
            ShapeParams sp = measureShape(shape);
            double distance = 0;
            double interval;
            // A closed outline spreads the points over amount gaps, so the last sample does not
            // repeat the start; an open one uses amount-1 gaps, so the last lands near the end.
            // Both use the length minus 0.5. A 10x10 square (length 40) with amount 4 gives
            // interval 9.875, and an open line of 10.5 with amount 3 gives 5, sampling at 0, 5 and
            // 10.
            if (sp.enabled) {
                interval = (sp.scale - 0.5) / amount;
            } else {
                interval = (sp.scale - 0.5) / (amount - 1);
            }
            // Flatness 1.0 matches measureShape, so curves are cut into the same line pieces and
            // the distances walked add up to the measured length.
            PathIterator path = new FlatteningPathIterator(shape.getPathIterator(null), 1.0);
            float[] coords = new float[6];
            float moveX = 0;
            float moveY = 0;
            float oldX = 0;
            float oldY = 0;
            float newX = 0;
            float newY = 0;
            int rule = 0;

            while (!path.isDone()) {
                int type = path.currentSegment(coords);

                switch (type) {
                    case PathIterator.SEG_MOVETO:
                        moveX = oldX = coords[0];
                        moveY = oldY = coords[1];
                        // Each subpath start is itself a sample, and the distance to the next one
                        // restarts at a full interval.
                        distance = interval;

                        if (list.size() < amount) {
                            list.add(new Point2D.Double(coords[0], coords[1]));
                        }
                        break;

                    // A close is handled as a line back to the subpath start: coords are rewritten
                    // and execution falls through to the line case.
                    case PathIterator.SEG_CLOSE:
                        coords[0] = moveX;
                        coords[1] = moveY;
                    case PathIterator.SEG_LINETO:
                        newX = coords[0];
                        newY = coords[1];

                        float dx = newX - oldX;
                        float dy = newY - oldY;

                        float dist = (float) Math.sqrt(dx * dx + dy * dy);
                        // distance is how far into the current segment the next sample lies. Every
                        // whole interval that fits is emitted, then the segment length is
                        // subtracted so the remainder carries into the next segment. With interval
                        // 5, a 7-long first segment emits at 5 and leaves distance 10-7 = 3.
                        if (dist >= distance) {
                            float segScale = 1 / dist;
                            while (dist >= distance) {
                                double xx = oldX + distance * dx * segScale;
                                double yy = oldY + distance * dy * segScale;

                                // The cap keeps the list at most amount long when rounding would
                                // add an extra sample.
                                if (list.size() < amount) {
                                    list.add(new Point2D.Double(xx, yy));
                                }
                                distance += interval;
                            }
                        }
                        distance -= dist;

                        oldX = newX;
                        oldY = newY;
                        break;


                }

                path.next();
            }

            return list;
        }
    }

    /**
     * Total flattened length of all subpaths, closing edges included; 0 for a null shape.
     */
    public static final double getShapeLength(Shape shape) {
        ShapeParams sp = measureShape(shape);

        if (sp == null) {
            return 0;
        } else {
            return sp.scale;
        }

    }

    /**
     * Walks the shape flattened to lines within 1.0 and adds the length of every line and close
     * segment to scale, recording the first move point in anchor. A null shape gives null.
     */
    public static final ShapeParams measureShape(Shape shape) {
        if (shape == null) {
            return null;
        } else {
            PathIterator path = new FlatteningPathIterator(shape.getPathIterator(null), 1.0);
            float[] coords = new float[6];
            float moveX = 0;
            float moveY = 0;
            float oldX = 0;
            float oldY = 0;
            float newX = 0;
            float newY = 0;
            int rule = 0;

            ShapeParams sp = new ShapeParams();

            while (!path.isDone()) {
                int type = path.currentSegment(coords);

                switch (type) {
                    case PathIterator.SEG_MOVETO:
                        moveX = oldX = coords[0];
                        moveY = oldY = coords[1];
                        if (sp.anchor == null) {
                            sp.anchor = new Point2D.Double(coords[0], coords[1]);
                        }
                        break;

                    // A close adds the edge back to its subpath start: coords are replaced and
                    // execution falls through to the line case.
                    case PathIterator.SEG_CLOSE:
                        coords[0] = moveX;
                        coords[1] = moveY;
                    case PathIterator.SEG_LINETO:
                        newX = coords[0];
                        newY = coords[1];

                        float dx = newX - oldX;
                        float dy = newY - oldY;

                        double dist = Math.sqrt(dx * dx + dy * dy);
                        sp.scale += dist;

                        oldX = newX;
                        oldY = newY;
                        break;


                }

                path.next();
            }

            // enabled is true only when the final segment's end equals the first move point. After
            // a close, coords hold the start of the last subpath, so a single closed outline
            // counts, and so does an open path ending exactly at its first point. A shape with no
            // move point stays false.
            sp.enabled = sp.anchor != null;
            sp.enabled = sp.enabled && sp.anchor.x == coords[0];
            sp.enabled = sp.enabled && sp.anchor.y == coords[1];
            return sp;
        }

    }
    
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError carrying the original as its cause,
     * so callers need no checked-exception handling.
     */
    static Class classForName(String className){
        Class c;
        try {
            c = Class.forName(className);
            return c;
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(ex));
        }
    }
    
    /**
     * Filled by toSerializablePoint on first use and reused afterwards.
     */
    static Class point2DDoubleClass;
    static Class serializableClass;

    /**
     * The same outline walked the other way round, so it can be appended to a path that ends where
     * this shape ends.
     */
    public static GeneralPath reversePath(Shape shape) {
        // First pass: each segment is stored as its start point followed by its own coordinates,
        // so line, quad and cubic entries hold 4, 6 and 8 values. A null entry separates subpaths.
        PathIterator it = shape.getPathIterator(null);
        double[] coords = new double[6];
        List segments = new ArrayList();
        double[] last = null;
        double[] start = null;
        while (!it.isDone()) {
            int type = it.currentSegment(coords);
            if (type == PathIterator.SEG_MOVETO) {
                last = new double[]{coords[0], coords[1]};
                start = last;
                // A separator is added only after at least one segment and never twice in a row,
                // so consecutive moves or a leading move create no empty group.
                if (!segments.isEmpty() && segments.get(segments.size() - 1) != null) {
                    segments.add(null);
                }
            } else if (type == PathIterator.SEG_CLOSE) {
                // A close becomes an explicit line back to the subpath start unless the pen is
                // already there. The close itself is not kept, so the reversed path has no close
                // segments.
                if (last != null && start != null && (last[0] != start[0] || last[1] != start[1])) {
                    segments.add(new double[]{last[0], last[1], start[0], start[1]});
                }
                last = start;
            } else if (type != PathIterator.SEG_CLOSE && last != null) {
                // Coordinate count by type is 2 for a line, 4 for a quadratic and 6 for a cubic.
                // The last pair, the segment's end, becomes the next segment's start, and segments
                // that come before any move are skipped.
                int n = type == PathIterator.SEG_LINETO ? 2 : (type == PathIterator.SEG_QUADTO ? 4 : 6);
                double[] seg = new double[2 + n];
                seg[0] = last[0];
                seg[1] = last[1];
                System.arraycopy(coords, 0, seg, 2, n);
                segments.add(seg);
                last = new double[]{coords[n - 2], coords[n - 1]};
            }
            it.next();
        }
        GeneralPath path = new GeneralPath();
        boolean begin = true;
        // Second pass walks the segments from last to first, so subpaths also come out in reverse
        // order. At the start of each group the pen moves to the end of the group's final segment,
        // and each segment is then drawn back to its own start. Quadratics keep their control
        // point and cubics swap their two. Move (0,0), line (10,0), quad via (15,5) to (10,10)
        // reverses to move (10,10), quad via (15,5) to (10,0), then line to (0,0).
        for (int i = segments.size() - 1; i >= 0; i--) {
            double[] seg = (double[]) segments.get(i);
            if (seg == null) {
                begin = true;
                continue;
            }
            int n = seg.length;
            if (begin) {
                path.moveTo((float) seg[n - 2], (float) seg[n - 1]);
                begin = false;
            }
            if (n == 4) {
                path.lineTo((float) seg[0], (float) seg[1]);
            } else if (n == 6) {
                path.quadTo((float) seg[2], (float) seg[3], (float) seg[0], (float) seg[1]);
            } else {
                path.curveTo((float) seg[4], (float) seg[5], (float) seg[2], (float) seg[3], (float) seg[0], (float) seg[1]);
            }
        }
        return path;
    }
}
