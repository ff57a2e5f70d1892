package calralia;

/**
 * Decides whether an alarm table shows an alarm.
 */
public interface AlarmVisibleFilter extends Filter {

    public boolean isVisible(Alarm alarm);
}
