package calralia.base.impl.geometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import calralia.network.ui.ElementUI;

/**
 * Draws an element UI as one kind of shape: its body, its hover and selected outlines and the
 * point where links meet it, each fitted to the given bounds.
 */
public interface ShapeProvider {

    public Shape getShape(ElementUI ui, Rectangle bounds);

    public Shape getHoverShape(ElementUI ui, Rectangle bounds);

    public Shape getSelectedShape(ElementUI ui, Rectangle bounds);

    /**
     * Where links of the element meet it, worked out from the same bounds as the shapes.
     */
    public Point getAnchorPoint(ElementUI ui, Rectangle bounds);
}
