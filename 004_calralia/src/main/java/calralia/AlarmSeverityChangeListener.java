package calralia;

import java.util.EventListener;

/**
 * Told when the set of alarm severities changed; returning true removes the listener.
 */
public interface AlarmSeverityChangeListener extends EventListener {

    /**
     * Called while the severity registry's lock is held.
     */
    public boolean alarmSeverityChange();
}
