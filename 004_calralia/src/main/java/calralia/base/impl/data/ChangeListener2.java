package calralia.base.impl.data;

import java.beans.PropertyChangeEvent;

/**
 * A property change listener the data box keeps for its elements: it is told only of the events
 * it accepts.
 */
public interface ChangeListener2 {

    /**
     * A false answer keeps propertyChanged from being called for that event.
     */
    public boolean accepts(PropertyChangeEvent evt);

    public void propertyChanged(PropertyChangeEvent evt);
}
