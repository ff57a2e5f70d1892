package calralia;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.ImageIcon;

/**
 * A shape node filled with its image, scaled to the bounds of the shape.
 */
public class ShapeImage extends ShapeNode {

    /**
     * The cache is not serialized; it is rebuilt on first use after loading.
     */
    private transient ImageIcon cachedImage = null;
    private transient Rectangle cachedBounds = null;

    public ShapeImage() {
        super();
    }

    public ShapeImage(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "ShapeImageUI";
    }

    /**
     * The image scaled to the current bounds; built again when the bounds changed.
     */
    public ImageIcon getCachedImage() {
        Rectangle bounds = getBounds();
        ImageIcon icon = getImage();
        // No image, or bounds with no area, give null, so the image is never scaled to a zero
        // size.
        if (icon == null || bounds.width <= 0 || bounds.height <= 0) {
            return null;
        }
        // Rebuilt only when the bounds differ from those the cached image was made for.
        if (cachedImage == null || !bounds.equals(cachedBounds)) {
            cachedImage = new ImageIcon(icon.getImage().getScaledInstance(bounds.width, bounds.height, Image.SCALE_SMOOTH));
            cachedBounds = bounds;
        }
        return cachedImage;
    }

    public void setImage(String image) {
        // Cleared so the next call scales the new image, even when the bounds stay the same.
        cachedImage = null;
        super.setImage(image);
    }

    public Shape getShape() {
        return super.getShape();
    }
}
