/*
 * Turns a network region into an image through the ImageFormats base. Each export method passes
 * the configured format and a pixel size derived from the bounds and the zoom. The paint override
 * draws the network scaled and shifted so that the corner of the bounds lands at the image origin.
 */
package calralia.base.internal.export.image;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.OutputStream;

import calralia.CalraLiaUtil;
import calralia.base.core.io.image.ImageFormats;
import calralia.base.util.NetworkPainter;
import calralia.network.TNetwork;

/**
 * Exports the part of a network inside logical bounds as an image, scaled by a zoom.
 */
public class ImageExporter extends ImageFormats {

    private TNetwork network;
    private double zoom;
    private Rectangle bounds;
    private String format;

    public ImageExporter(TNetwork network, double zoom, Rectangle logicalBounds, String format) {
        this.network = network;
        // A zero or negative zoom falls back to 1, so the image is neither empty nor mirrored.
        this.zoom = zoom <= 0 ? 1 : zoom;
        this.bounds = logicalBounds;
        this.format = format;
    }

    private int width() {
        // Rounded up to keep a partial pixel: a width of 101 at zoom 0.5 gives 50.5, hence 51
        // pixels.
        return (int) Math.ceil(bounds.width * zoom);
    }

    private int height() {
        return (int) Math.ceil(bounds.height * zoom);
    }

    protected void paint(Graphics2D g, int width, int height) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Translating by the zoomed origin puts the top-left corner of the bounds at pixel 0,0;
        // for example, bounds at x 40 with zoom 2 shift the drawing left by 80.
        g.translate(-bounds.x * zoom, -bounds.y * zoom);
        NetworkPainter.paintNetwork(network, g, zoom, zoom, false);
    }

    public boolean exportToFile(String fileName) {
        return exportToFile(fileName, format, width(), height());
    }

    public boolean exportToImageIcon(String name) {
        return exportToImageIcon(name, format, width(), height());
    }

    public boolean exportToStream(OutputStream out) {
        try {
            // Unlike the file and icon exports, which return the base's result, this one catches
            // any failure, reports it through the error handler and returns false.
            exportToTarget(out, format, width(), height());
            return true;
        } catch (Exception e) {
            CalraLiaUtil.handleError(null, e);
            return false;
        }
    }
}
