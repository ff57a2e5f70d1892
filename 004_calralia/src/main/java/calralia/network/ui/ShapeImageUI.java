/*
 * Draws a shape node with a cached image painted under the normal shape-node custom drawing. Hit
 * testing counts any point inside the image's shape before falling back to the shape-node rules.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.ImageIcon;

import calralia.ShapeImage;
import calralia.network.TNetwork;

/**
 * The Default ElementUI for ShapeImage
 */
public class ShapeImageUI extends ShapeNodeUI {

    private ShapeImage shapeImage = null;

    public ShapeImageUI(TNetwork network, ShapeImage element) {
        super(network, element);
        shapeImage = element;
    }

    public ShapeImage getShapeImage() {
        return shapeImage;
    }

    @Override
    protected void paintCustomDraw(Graphics2D g2d) {
        paintShapeImage(g2d);
        super.paintCustomDraw(g2d);
    }

    /**
     * The image is drawn at its natural size at the top-left corner of the bounds, not scaled to
     * them. Nothing is drawn unless both the image and the bounds exist.
     */
    protected void paintShapeImage(Graphics2D g2d) {
        Rectangle bounds = shapeImage.getBounds();
        ImageIcon image = shapeImage.getCachedImage();
        if (image != null && bounds != null) {
            g2d.drawImage(image.getImage(), bounds.x, bounds.y, null);
        }
    }

    @Override
    public boolean contains(int x, int y) {
        Shape shape = shapeImage.getShape();
        if (shape != null && shape.contains(x, y)) {
            return true;
        }
        return super.contains(x, y);
    }
}
