package calralia;

import java.util.EventListener;

/**
 * Told when the set of alarm severities changed; returns whether it still wants to be told.
 */
public interface AlarmSeverityChangeListener extends EventListener {

    public boolean alarmSeverityChange();
}
