package calralia.base.internal.geometry.gif;

import java.util.EventObject;

/**
 * The next frame of an animated image is due.
 */
public class GifEvent extends EventObject {

    public GifEvent(GifTask task) {
        // The task is the event source, which getTask casts back.
        super(task);
    }

    public GifTask getTask() {
        return (GifTask) getSource();
    }
}
