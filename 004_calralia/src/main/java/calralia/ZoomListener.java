package calralia;

import java.util.EventListener;

/**
 * Told when the zoom of a view changed.
 */
public interface ZoomListener extends EventListener {

    /**
     * Gets the zoom before and after the change, e.g. 1.0 and 2.0 when doubled.
     */
    public void zoomChanged(double oldZoom, double newZoom);
}
