package calralia.base.internal.geometry.blinking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/**
 * The one blink clock of the library: every half second it switches the blink phase and tells its
 * listeners. Listeners are held weakly, so a view that drops its listener stops being told. The
 * clock runs only while it has listeners.
 */
public class BlinkingManager {

    private static final BlinkingManager instance = new BlinkingManager();

    private List listeners = new ArrayList();
    /**
     * Starts lit, so blinking parts show before the first tick.
     */
    private boolean on = true;
    private Timer timer;

    private BlinkingManager() {
        // A Swing timer, so listeners are told on the event thread.
        timer = new Timer(500, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                on = !on;
                fire(true);
            }
        });
    }

    public static BlinkingManager getInstance() {
        return instance;
    }

    /**
     * Whether the blink phase shows blinking parts lit.
     */
    public boolean isOn() {
        return on;
    }

    public synchronized void addListener(BlinkingListener listener) {
        // The reference is weak, so the caller must keep the listener reachable or it is dropped
        // after collection. Adding the same listener twice tells it twice.
        listeners.add(new WeakReference(listener));
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    public synchronized void removeListener(BlinkingListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            // Matches by identity and removes every registration. The timer keeps running until
            // the next fire finds no listeners left.
            if (((WeakReference) listeners.get(i)).get() == listener) {
                listeners.remove(i);
            }
        }
    }

    /**
     * Asks every listener to paint its view again.
     */
    public void refresh() {
        // Does not switch the phase, and, like a tick, it can stop the timer when no listeners are
        // left.
        fire(false);
    }

    private void fire(boolean blink) {
        Object[] array;
        synchronized (this) {
            // The listeners are copied under the lock and called outside it, so a listener may add
            // or remove listeners while being told.
            array = listeners.toArray();
        }
        for (int i = 0; i < array.length; i++) {
            WeakReference ref = (WeakReference) array[i];
            BlinkingListener listener = (BlinkingListener) ref.get();
            // Cleared references are removed along with listeners that asked to go.
            boolean remove = listener == null || (blink ? listener.blink() : listener.repaintAll());
            if (remove) {
                synchronized (this) {
                    listeners.remove(ref);
                }
            }
        }
        synchronized (this) {
            // Stops once empty; the next add starts the timer again.
            if (listeners.isEmpty()) {
                timer.stop();
            }
        }
    }
}
