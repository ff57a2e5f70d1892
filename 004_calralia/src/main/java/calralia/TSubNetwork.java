package calralia;

import java.awt.Point;

import calralia.network.background.Background;

/**
 * An element whose children form a network of their own, which a view can enter.
 */
public interface TSubNetwork extends Element {

    /**
     * Background and view point belong to this sub-network, not to the network holding it.
     */
    public Background getBackground();

    public void setBackground(Background background);

    public Point getViewPoint();

    public void setViewPoint(Point viewPoint);
}
