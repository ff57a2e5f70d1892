package calralia;

import java.awt.Point;

import calralia.network.background.Background;

/**
 * A sub network drawn as a ResizableNode: the view enters it to show its children.
 */
public class SubNetwork extends ResizableNode implements TSubNetwork {

    /**
     * Null until a background is set.
     */
    private Background background = null;
    /**
     * Null until a view position is set; the point is kept as given, not copied, so later changes
     * to that Point move the kept position without an event.
     */
    private Point viewPoint = null;

    public SubNetwork() {
        super();
    }

    public SubNetwork(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "SubNetworkUI";
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        Background old = this.background;
        this.background = background;
        firePropertyChange("background", old, background);
    }

    /**
     * The view position kept for the next time a view enters this sub network.
     */
    public Point getViewPoint() {
        return viewPoint;
    }

    public void setViewPoint(Point viewPoint) {
        Point old = this.viewPoint;
        this.viewPoint = viewPoint;
        firePropertyChange("viewPoint", old, viewPoint);
    }
}
