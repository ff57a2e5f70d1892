package calralia;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;


/**
 * An element with a location, drawn with its image; its size is the size of that image, or the
 * default element size when it has none.
 */
public class BaseElement extends AbstractElement {

    private Point location = new Point(0, 0);

    public BaseElement() {
        super();
    }

    public BaseElement(Object id) {
        super(id);
    }

    public Point getLocation() {
        // A copy, so changing it does not move the element.
        return new Point(location);
    }

    /**
     * Fires "location" with the old and the new point.
     */
    public void setLocation(int x, int y) {
        // An unchanged location fires nothing.
        if (location.x == x && location.y == y) {
            return;
        }
        // The old point is given to the event, and it is no longer held by this element.
        Point old = location;
        location = new Point(x, y);
        firePropertyChange("location", old, new Point(location));
    }

    /**
     * The size follows the image, so setting another image changes it.
     */
    public int getWidth() {
        ImageIcon icon = getImage();
        return icon == null ? TUIManager.getInt("element.width") : icon.getIconWidth();
    }

    public int getHeight() {
        ImageIcon icon = getImage();
        return icon == null ? TUIManager.getInt("element.height") : icon.getIconHeight();
    }

    public Rectangle getBounds() {
        return new Rectangle(location.x, location.y, getWidth(), getHeight());
    }

    public String getUIClassID() {
        return "BaseElementUI";
    }
}
