package calralia;

import java.util.EventObject;

/**
 * An alarm added to or removed from an alarm model; no alarm when the model was cleared.
 */
public class AlarmModelEvent extends EventObject {

    /**
     * Null when the event reports that the model was cleared, so alarmCleared listeners get no
     * alarm.
     */
    private Alarm alarm;

    public AlarmModelEvent(AlarmModel model, Alarm alarm) {
        super(model);
        this.alarm = alarm;
    }

    public Alarm getAlarm() {
        return alarm;
    }
}
