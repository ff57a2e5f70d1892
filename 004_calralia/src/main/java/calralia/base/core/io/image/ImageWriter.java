/*
 * Exports one existing image through ImageFormats by scaling it into the graphics it is given.
 */
package calralia.base.core.io.image;

import java.awt.Graphics2D;
import java.awt.Image;

/**
 * Writes an image to a file in a format.
 */
public class ImageWriter extends ImageFormats {

    private Image image;

    public ImageWriter(Image image) {
        this.image = image;
    }

    protected void paint(Graphics2D g, int width, int height) {
        g.drawImage(image, 0, 0, width, height, null);
    }

    public boolean write(String path, String format) {
        // A width or height not yet known comes back as -1, and createImage clamps it to 1 pixel.
        return exportToFile(path, format, image.getWidth(null), image.getHeight(null));
    }
}
