/*
 * Builds a doubled outline by stroking a shape and a translated copy of it with the same stroke,
 * then merging the two.
 */
package calralia.base.geometry.stroke;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

/**
 * A stroke drawn twice: once along the path, once along the path shifted by an offset.
 */
public class CompositeStroke implements Stroke {

    private Stroke stroke;
    private double offsetX;
    private double offsetY;

    public CompositeStroke(Stroke stroke, double offsetX, double offsetY) {
        this.stroke = stroke;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public Shape createStrokedShape(Shape shape) {
        Area area = new Area(stroke.createStrokedShape(shape));
        Shape shifted = AffineTransform.getTranslateInstance(offsetX, offsetY).createTransformedShape(shape);
        area.add(new Area(stroke.createStrokedShape(shifted)));
        return area;
    }
}
