package calralia.base.internal.geometry.blink;

import calralia.base.internal.geometry.blinking.BlinkingManager;

/**
 * The current blink phase of the library's blink clock.
 */
public class BlinkState {

    private BlinkState() {
    }

    public static boolean isOn() {
        // True before the first tick, as the clock starts lit.
        return BlinkingManager.getInstance().isOn();
    }
}
