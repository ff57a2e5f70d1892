/*
 * Accumulates wall-clock milliseconds over any number of start and stop intervals; the no-argument
 * constructor starts timing at once. Repeated start or stop calls are ignored, and getElapsed adds
 * the running interval without stopping.
 */
package calralia.base.graph.util;

public class Stopwatch {

    private long startTime;
    private long elapsed;
    private boolean stopped = true;

    public Stopwatch() {
        this(true);
    }

    public Stopwatch(boolean start) {
        if (start) {
            this.start();
        }
    }

    public void start() {
        if (stopped) {
            startTime = currentTime();
            stopped = false;
        }
    }

    public void stop() {
        if (!stopped) {
            elapsed += (currentTime() - startTime);
            stopped = true;
        }
    }

    public long getElapsed() {
        if (stopped) {
            return elapsed;
        }
        return elapsed + (currentTime() - startTime);

    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

}
