/*
 * Draws a rotatable node's image rotated about its center and scaled by its zoom. The node's
 * rotated shape serves as the border shape and the hit area. When custom drawing is on, the border
 * shape is null and hit testing falls back to the parent class.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.ImageIcon;

import calralia.RotatableNode;
import calralia.base.util.ImageCache;
import calralia.network.TNetwork;

/**
 * The Default ElementUI for RotatableNode
 */
public class RotatableNodeUI extends NodeUI {

    private RotatableNode rotatableNode;

    public RotatableNodeUI(TNetwork network, RotatableNode element) {
        super(network, element);
        rotatableNode = element;
    }

    /**
     * 绘制RotatableNode图形
     * @param g2d 画笔
     */
    @Override
    public void paintBody(Graphics2D g2d) {
        Color bodyColor = getPaintBodyColor(null);
        ImageIcon image = ImageCache.getIcon(element.getImageURL(), bodyColor);
        if (image == null) {
            return;
        }
        Point center = rotatableNode.getCenterLocation();
        // The stored angle is in degrees, while Graphics2D.rotate expects radians.
        double angle = Math.toRadians(rotatableNode.getAngle());
        double zoom = rotatableNode.getZoom();

        g2d.translate(center.x, center.y);
        g2d.rotate(angle);

        // Example: a 40x20 icon at zoom 1.5 gives the rectangle (-30, -15, 60, 30), centered on
        // the node.
        Rectangle bounds = new Rectangle(-(int) (image.getIconWidth() / 2 * zoom),
                -(int) (image.getIconHeight() / 2 * zoom), (int) (image.getIconWidth() * zoom),
                (int) (image.getIconHeight() * zoom));
        g2d.drawImage(image.getImage(), bounds.x, bounds.y, bounds.width, bounds.height, null);

        // With a texture factory set, the same rectangle is filled over the image with the body
        // paint. The element color is used when no body color applies.
        if (textureFactory != null) {
            if (bodyColor == null) {
                setBodyPaint(g2d, color);
            } else {
                setBodyPaint(g2d, bodyColor);
            }
            g2d.fill(bounds);
        }
        g2d.rotate(-angle);
        g2d.translate(-center.x, -center.y);
    }

    @Override
    public Shape getBorderShape() {
        if (customDraw) {
            return null;
        } else {
            return rotatableNode.getRotatableShape();
        }
    }

    @Override
    public boolean contains(int x, int y) {
        if (customDraw) {
            return super.contains(x, y);
        }
        if (rotatableNode.getRotatableShape().contains(x, y)) {
            return true;
        }
        return containInAttachments(x, y);
    }
}
