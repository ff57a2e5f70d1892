package calralia.base.internal.geometry.gif;

import calralia.Task;

/**
 * Ticks for one animated image, so the views showing it paint its next frame.
 */
public class GifTask implements Task {

    private String url;
    private int interval;

    public GifTask(String url, int interval) {
        this.url = url;
        this.interval = interval;
    }

    public String getUrl() {
        return url;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * The clock is not used. The task manager calls this at most once per interval, in
     * milliseconds, and every listener is told.
     */
    public void run(long clock) {
        ImagePathResolver.getInstance().fireFrameChanged(this);
    }
}
