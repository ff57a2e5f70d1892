/*
 * Reacts only to location changes by rerunning the network's link layouter and then resizing the
 * canvas around the moved element.
 */
package calralia.base.network.event;

import java.beans.PropertyChangeEvent;

import calralia.Element;
import calralia.network.NetworkElementRenderer;

public class LocationPropertyHandler extends AbstractPropertyHandler {

    public LocationPropertyHandler(NetworkElementRenderer renderer) {
        super(renderer);
    }

    @Override
    public void handlePropertyChange(PropertyChangeEvent e) {
        network.getLinkLayouter().layout();
        network.adjustCanvasSize((Element) e.getSource());
    }

    @Override
    public boolean accepts(PropertyChangeEvent e) {
        // The property name must be non-null, and the match is case-sensitive.
        return e.getPropertyName().equals("location");
    }
}
