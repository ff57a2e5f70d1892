package calralia.base.internal.render;

import java.beans.PropertyChangeEvent;

/**
 * A property change handler of the network renderer: it handles only the events it accepts.
 */
public interface PropertyChangeHandler {

    public boolean accepts(PropertyChangeEvent evt);

    /**
     * Given only events that accepts returned true for.
     */
    public void handlePropertyChange(PropertyChangeEvent evt);
}
