/*
 * Pairs a Shape with an Element, a text, an optional second Shape called segment and an index, and
 * answers whether a point falls on either shape. The two package-private constructors leave
 * segment null, and the shorter of them sets index to -1 to mean no index.
 */
package calralia.chart;

import java.awt.Point;
import java.awt.Shape;

import calralia.Element;

public class ShapeStruct {

    Shape shape;
    String text;
    Element element;
    Shape segment;
    int index;

    public Element getElement() {
        return element;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    ShapeStruct(Shape shape, Element element, String text) {
        this(shape, element, text, null, -1);
    }

    ShapeStruct(Shape shape, Element element, String text, int index) {
        this(shape, element, text, null, index);
    }

    public ShapeStruct(Shape shape, Element element, String text, Shape segment, int index) {
        this.shape = shape;
        this.element = element;
        this.text = text;
        this.segment = segment;
        this.index = index;
    }

    /**
     * Tests a 2x2 square around the point rather than the exact point. For example, point (10,10)
     * tests the square from (9,9) to (11,11), so a point on a thin outline still hits. shape must
     * be non-null, and segment is checked only when shape misses.
     */
    public boolean intersects(Point point) {
        if (shape.intersects(point.x - 1, point.y - 1, 2, 2)) {
            return true;
        }
        if (segment != null) {
            return segment.intersects(point.x - 1, point.y - 1, 2, 2);
        }
        return false;
    }
}
