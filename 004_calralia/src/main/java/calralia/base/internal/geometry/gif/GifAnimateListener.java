package calralia.base.internal.geometry.gif;

import java.util.EventListener;

/**
 * Told when an animated image shows its next frame. Returning true removes the listener.
 */
public interface GifAnimateListener extends EventListener {

    /**
     * Called for every animated image; the event's task tells which one. Returning true
     * unregisters the listener for all images.
     */
    public boolean frameChanged(GifEvent event);
}
