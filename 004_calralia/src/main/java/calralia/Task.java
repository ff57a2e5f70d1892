package calralia;

/**
 * A task run by a timer every interval milliseconds.
 */
public interface Task {

    /**
     * The number of milliseconds between two runs by the timer.
     */
    public int getInterval();

    public void run(long clock);
}
