package calralia;

import java.awt.Color;

/**
 * Tints one pixel of an image with a color.
 */
public interface PixelFilter extends Filter {

    /**
     * Returns the pixel that results from tinting the given pixel with color.
     */
    public int filter(int pixel, Color color);
}
