package bb.scheduler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Register of the real-time tasks the scheduler manager starts on each run.
 */
public final class ServerRealTimeTaskManager {
	private static ArrayList<ServerRealTimeTask> tasks = new ArrayList<ServerRealTimeTask>();

	public synchronized static void register(ServerRealTimeTask task) {
		// A null or an already registered task (by equals) is ignored, so each task is started
		// once per pass.
		if (task != null && !tasks.contains(task))
			tasks.add(task);
	}

	public synchronized static void unRegister(ServerRealTimeTask task) {
		// Removing a task that is not registered does nothing.
		tasks.remove(task);
	}

	/**
	 * Iterates over a copy, so a task may register or unregister while the manager runs.
	 */
	public synchronized static Iterator<ServerRealTimeTask> getTasks() {
		return new ArrayList<ServerRealTimeTask>(tasks).iterator();
	}
}
