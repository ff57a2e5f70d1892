package calralia.base.core.io.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;

/**
 * Paints something into an image and writes the image to a file, a stream or an icon registered
 * under a name. Formats with transparency (png, gif) keep it; others get a white ground.
 */
public abstract class ImageFormats {

    /**
     * The format in lower case, "jpeg" written "jpg"; null gives "png".
     */
    public static String ensureFormatName(String format) {
        // Null or blank gives png; e.g. " JPEG " gives "jpg".
        if (format == null || format.trim().length() == 0) {
            return "png";
        }
        String name = format.trim().toLowerCase();
        return name.equals("jpeg") ? "jpg" : name;
    }

    public static int getImageType(String format) {
        String name = ensureFormatName(format);
        // Only png and gif get an alpha channel; every other name, jpg too, gets plain RGB.
        return name.equals("png") || name.equals("gif") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
    }

    /**
     * Paints the content into a graphics of the given size.
     */
    protected abstract void paint(Graphics2D g, int width, int height);

    protected BufferedImage createImage(String format, int width, int height) {
        int type = getImageType(format);
        // Sizes below 1 are raised to 1, since BufferedImage refuses a zero or negative size.
        BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), type);
        Graphics2D g = image.createGraphics();
        // An RGB image starts black, so the ground is painted white first.
        if (type == BufferedImage.TYPE_INT_RGB) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
        }
        paint(g, width, height);
        // The graphics is disposed here, so paint must not keep it.
        g.dispose();
        return image;
    }

    public void exportToTarget(OutputStream out, String format, int width, int height) throws IOException {
        String name = ensureFormatName(format);
        ImageIO.write(createImage(name, width, height), name, out);
    }

    /**
     * A failure is reported and answered false.
     */
    public boolean exportToFile(String path, String format, int width, int height) {
        String name = ensureFormatName(format);
        try {
            // ImageIO answers false when no writer knows the format.
            return ImageIO.write(createImage(name, width, height), name, new File(path));
        } catch (Exception e) {
            // Any failure, an unknown path included, is reported and answered false.
            CalraLiaUtil.handleError("Can't write the image '" + path + "'.", e);
            return false;
        }
    }

    /**
     * Registers the image as an icon under the name, see CalraLiaUtil.registerImageIcon.
     */
    public boolean exportToImageIcon(String name, String format, int width, int height) {
        try {
            CalraLiaUtil.registerImageIcon(name, new ImageIcon(createImage(ensureFormatName(format), width, height)));
            return true;
        } catch (Exception e) {
            CalraLiaUtil.handleError(null, e);
            return false;
        }
    }
}
