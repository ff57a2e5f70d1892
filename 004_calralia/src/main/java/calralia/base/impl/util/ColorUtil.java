package calralia.base.impl.util;

import java.awt.Color;

/**
 * Colors of chart items.
 */
public class ColorUtil {

    private static final Color[] COLORS = {new Color(51, 102, 204), new Color(220, 57, 18), new Color(255, 153, 0),
            new Color(16, 150, 24), new Color(153, 0, 153), new Color(0, 153, 198), new Color(221, 68, 119),
            new Color(102, 170, 0)};
    private static int next = 0;

    private ColorUtil() {
    }

    /**
     * The colors of a fixed palette, one after the other, so items made in a row differ.
     */
    public static synchronized Color getDefaultColor() {
        // The modulo wraps after eight colors, so the ninth call repeats the first. Being
        // synchronized, two threads never get the same step.
        Color color = COLORS[next % COLORS.length];
        next++;
        return color;
    }
}
