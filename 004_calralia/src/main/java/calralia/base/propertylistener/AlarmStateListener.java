/*
 * On an alarmState change, passes the element to the box's alarm propagator if one is set, and
 * re-tags the link index for a changed Link when the box is configured to do so.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;

import calralia.AlarmPropagator;
import calralia.Element;
import calralia.Link;
import calralia.TDataBox;
import calralia.base.impl.data.ChangeListener2;

public class AlarmStateListener implements ChangeListener2 {
    private TDataBox box = null;

    public AlarmStateListener(final TDataBox box) {
        this.box = box;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        return pc.getPropertyName().equals("alarmState");
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Element elementChanged = (Element) pc.getSource();
        AlarmPropagator propagator = box.getAlarmPropagator();
        if (propagator != null) {
            propagator.propagate(elementChanged);
        }
        // Runs whether or not a propagator exists.
        if (box.isTagLinkWhenAlarmStateChanged() && elementChanged instanceof Link) {
            box.tagLinkIndex((Link) elementChanged);
        }
    }
}
