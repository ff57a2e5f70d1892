package calralia;

import java.beans.PropertyChangeEvent;

/**
 * Decides whether a property change concerns a view.
 */
public interface PropertyChangeFilter extends Filter {

    /**
     * Returns true when the view should react to this change.
     */
    public boolean isInterested(PropertyChangeEvent event);
}
