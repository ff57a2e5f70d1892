/*
 * Refreshes a Follower in the box when its host property changes; host events from other element
 * types are ignored.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;

import calralia.Element;
import calralia.Follower;
import calralia.TDataBox;
import calralia.base.impl.data.ChangeListener2;
import calralia.base.util.ElementRefresher;

public class FollowerHostListener implements ChangeListener2 {

    private TDataBox box = null;

    public FollowerHostListener(final TDataBox box) {
        this.box = box;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        return pc.getPropertyName().equals("host");
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        // Any source of a host event must be an Element, or this cast fails.
        Element elementChanged = (Element) pc.getSource();
        if (elementChanged instanceof Follower) {
            ElementRefresher.refresh(box, elementChanged);
        }
    }
}
