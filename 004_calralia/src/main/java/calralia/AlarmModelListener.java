package calralia;

import java.util.EventListener;

/**
 * Told of the alarms added to and removed from an alarm model.
 */
public interface AlarmModelListener extends EventListener {

    public void alarmAdded(AlarmModelEvent e);

    public void alarmRemoved(AlarmModelEvent e);

    /**
     * Sent once for the whole model, and the event carries no alarm.
     */
    public void alarmCleared(AlarmModelEvent e);
}
