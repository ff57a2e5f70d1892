package calralia.base.util;

import java.awt.Rectangle;
import java.util.List;

/**
 * What the outline of a group is fitted to: the bounds of its children and their corner points.
 */
public class GroupOutline {

    /**
     * Both fields are public and hold what was passed in.
     */
    public Rectangle bounds;
    public List points;

    public GroupOutline(Rectangle bounds, List points) {
        this.bounds = bounds;
        this.points = points;
    }
}
