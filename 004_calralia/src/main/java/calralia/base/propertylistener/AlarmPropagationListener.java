/*
 * Reacts when an element's enableAlarmPropagationFromChildren property changes. When it is now
 * enabled, the element's propagated severity is recomputed through the box's propagator starting
 * from its first child, or cleared when it has no child or the box has no propagator.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;

import calralia.AlarmPropagator;
import calralia.Element;
import calralia.TDataBox;
import calralia.base.impl.data.ChangeListener2;

public class AlarmPropagationListener implements ChangeListener2 {

    private TDataBox box = null;

    public AlarmPropagationListener(final TDataBox box) {
        this.box = box;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        return pc.getPropertyName().equals("enableAlarmPropagationFromChildren");
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Element elementChanged = (Element) pc.getSource();
        // Turning the flag off does nothing here.
        if (elementChanged.isEnableAlarmPropagationFromChildren()) {
            AlarmPropagator propagator = box.getAlarmPropagator();
            if (elementChanged.childrenSize() > 0 && propagator != null) {
                Element child = (Element) elementChanged.getChildren().get(0);
                propagator.propagate(child);
            } else {
                elementChanged.getAlarmState().setPropagateSeverity(null);
            }
        }
    }
}
