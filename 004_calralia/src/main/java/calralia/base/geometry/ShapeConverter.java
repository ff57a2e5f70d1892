package calralia.base.geometry;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;

/**
 * The outline of the opaque pixels of an image, as a shape in image coordinates; kept per image.
 */
public class ShapeConverter {

    private static final Map CACHE = new WeakHashMap();

    private ShapeConverter() {
    }

    /**
     * The cached outline of the image, computed on first use; null for an image not loaded.
     */
    public static synchronized Shape getShape(Image image) {
        if (image == null) {
            return null;
        }
        Shape shape = (Shape) CACHE.get(image);
        if (shape == null) {
            shape = toShape(image);
            if (shape != null) {
                CACHE.put(image, shape);
            }
        }
        return shape;
    }

    /**
     * Joins the runs of pixels with some opacity, row by row, into an area.
     */
    public static Shape toShape(Image image) {
        if (image == null) {
            return null;
        }
        image = new ImageIcon(image).getImage();
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        if (w <= 0 || h <= 0) {
            return null;
        }
        BufferedImage buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        buffer.getGraphics().drawImage(image, 0, 0, null);
        Area area = new Area();
        for (int y = 0; y < h; y++) {
            int start = -1;
            for (int x = 0; x <= w; x++) {
                boolean opaque = x < w && (buffer.getRGB(x, y) >>> 24) > 0;
                if (opaque && start < 0) {
                    start = x;
                } else if (!opaque && start >= 0) {
                    area.add(new Area(new Rectangle(start, y, x - start, 1)));
                    start = -1;
                }
            }
        }
        return area;
    }
}
