package calralia;

/**
 * An empty Task to extend.
 */
public class TaskAdapter implements Task {

    public int getInterval() {
        // Runs once a second unless a subclass overrides the interval.
        return 1000;
    }

    public void run(long clock) {
    }
}
