package calralia.base.internal.geometry.blinking;

import java.util.EventListener;

/**
 * Told at each blink tick, and when all blinking views must be painted again. Returning true
 * removes the listener.
 */
public interface BlinkingListener extends EventListener {

    /**
     * Called after the phase has switched. Returning true unregisters the listener.
     */
    public boolean blink();

    public boolean repaintAll();
}
