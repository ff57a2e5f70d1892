package calralia.base.internal.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import calralia.base.util.AnchorCalculator;
import calralia.network.ui.ElementUI;

/**
 * Places boxes of a size at an anchor position of an element UI.
 */
public class PositionUtil {

    private PositionUtil() {
    }

    public static Rectangle getBounds(ElementUI ui, Dimension size, int position, int xOffset, int yOffset) {
        Point point = AnchorCalculator.getAnchorPoint(ui, size, position, xOffset, yOffset);
        // The anchor point becomes the top-left corner of a box of the given size.
        return new Rectangle(point.x, point.y, size.width, size.height);
    }
}
