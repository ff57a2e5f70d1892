package calralia.base.internal.geometry.gif;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

import calralia.Task;

/**
 * Resolves image IDs to the paths images are loaded from, and animates GIF images: each GIF image
 * resolved gets a task that tells the listeners when its next frame is due. The tasks run on the
 * resolver's task manager, which other timed work can use too.
 */
public class ImagePathResolver {

    private static final ImagePathResolver instance = new ImagePathResolver();

    private Map aliases = new HashMap();
    private Map gifTasks = new HashMap();
    private List listeners = new ArrayList();
    private TaskManager taskManager = new TaskManager();

    private ImagePathResolver() {
    }

    public static ImagePathResolver getInstance() {
        return instance;
    }

    /**
     * Makes an image ID stand for another path.
     */
    public void registerAlias(String imageID, String path) {
        // A later alias for the same ID replaces the earlier one. GIF paths already resolved keep
        // animating.
        aliases.put(imageID, path);
    }

    /**
     * The path of the image ID: its alias, else the ID itself. A GIF image starts to animate.
     */
    public String resolve(String imageID) {
        if (imageID == null) {
            return null;
        }
        // Only one step of aliasing is followed; an alias of an alias is not.
        String path = (String) aliases.get(imageID);
        if (path == null) {
            path = imageID;
        }
        // The extension check ignores case. Each GIF path gets one task, with a frame due every
        // 100 ms whatever the image itself says, and this class never removes these tasks.
        if (path.toLowerCase().endsWith(".gif") && !gifTasks.containsKey(path)) {
            GifTask task = new GifTask(path, 100);
            gifTasks.put(path, task);
            taskManager.register(task);
        }
        return path;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    /**
     * Listeners are held weakly.
     */
    public synchronized void addListener(GifAnimateListener listener) {
        // The reference is weak, so the caller must keep the listener reachable. The same listener
        // added twice is told twice.
        listeners.add(new WeakReference(listener));
    }

    public synchronized void removeListener(GifAnimateListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((WeakReference) listeners.get(i)).get() == listener) {
                listeners.remove(i);
            }
        }
    }

    void fireFrameChanged(GifTask task) {
        Object[] array;
        synchronized (this) {
            // The listeners are copied under the lock and called outside it, so a listener may
            // change the list while being told.
            array = listeners.toArray();
        }
        GifEvent event = new GifEvent(task);
        for (int i = 0; i < array.length; i++) {
            WeakReference ref = (WeakReference) array[i];
            GifAnimateListener listener = (GifAnimateListener) ref.get();
            // A cleared reference, or a listener returning true, is removed.
            if (listener == null || listener.frameChanged(event)) {
                synchronized (this) {
                    listeners.remove(ref);
                }
            }
        }
    }

    /**
     * Runs registered tasks on the event thread, each every its own interval.
     */
    public static class TaskManager {

        private List tasks = new ArrayList();
        private Map lastRuns = new HashMap();
        private Timer timer;

        TaskManager() {
            // Tasks are checked every 50 ms, so an interval ends at the first tick after it
            // elapses. A 100 ms task runs every 100 to 150 ms.
            timer = new Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    tick();
                }
            });
        }

        public synchronized void register(Task task) {
            // Registering a task again keeps its first start time and does not run it sooner.
            if (!tasks.contains(task)) {
                tasks.add(task);
                // A task first runs one interval after registering, not at once.
                lastRuns.put(task, new Long(System.currentTimeMillis()));
            }
            if (!timer.isRunning()) {
                timer.start();
            }
        }

        public synchronized void unregister(Task task) {
            tasks.remove(task);
            lastRuns.remove(task);
            // Stops once no tasks are left; the next register starts the timer again.
            if (tasks.isEmpty()) {
                timer.stop();
            }
        }

        private void tick() {
            long now = System.currentTimeMillis();
            Object[] array;
            synchronized (this) {
                array = tasks.toArray();
            }
            for (int i = 0; i < array.length; i++) {
                Task task = (Task) array[i];
                Long last = (Long) lastRuns.get(task);
                // A task unregistered after the copy has no last run and is skipped. The time is
                // recorded before running, so a slow run does not delay the next one.
                if (last != null && now - last.longValue() >= task.getInterval()) {
                    lastRuns.put(task, new Long(now));
                    task.run(now);
                }
            }
        }
    }
}
