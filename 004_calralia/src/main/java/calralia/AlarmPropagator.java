package calralia;

import java.util.Iterator;

/**
 * Carries alarm severities up the tree: an element that takes alarms from its children gets the
 * highest severity of its children's own and propagated alarms, and so on upwards.
 */
public class AlarmPropagator {

    /**
     * Works upward from the element's parent. It stops at the first ancestor that does not take
     * alarms from its children, so ancestors above that one keep their old severity.
     */
    public void propagate(Element element) {
        Element parent = element == null ? null : element.getParent();
        while (parent != null && parent.getAlarmState().isEnablePropagationFromChildren()) {
            AlarmSeverity highest = null;
            for (Iterator it = parent.children(); it.hasNext();) {
                AlarmState state = ((Element) it.next()).getAlarmState();
                highest = max(highest, state.getHighestNativeAlarmSeverity());
                highest = max(highest, state.getPropagateSeverity());
            }
            // Null when no child has any alarm, which clears this ancestor's propagated severity.
            parent.getAlarmState().setPropagateSeverity(highest);
            parent = parent.getParent();
        }
    }

    /**
     * Null ranks below every severity, and a tie keeps a.
     */
    private static AlarmSeverity max(AlarmSeverity a, AlarmSeverity b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return a.compareTo(b) >= 0 ? a : b;
    }
}
