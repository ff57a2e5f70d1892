package bb.gui.main;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The client's timed tasks: the notice check runs once a minute, and at once when a notice has
 * been sent.
 */
public class MainTaskManager {

	private static MainTaskManager instance = null;

	private Timer timer = null;

	private NoticeCheckTask noticeCheckTask = null;

	private MainTaskManager() {
		noticeCheckTask = new NoticeCheckTask();
		// This is a daemon timer, so it does not keep the JVM running on its own.
		timer = new Timer(true);
		// The first run is at once, then every 60000 ms, which is one minute.
		timer.schedule(noticeCheckTask, 0L, 60000L);
	}

	public static synchronized MainTaskManager getInstance() {
		if (instance == null) {
			instance = new MainTaskManager();
		}
		return instance;
	}

	public NoticeCheckTask getNoticeCheckTask() {
		return noticeCheckTask;
	}

	/**
	 * A cancelled Timer cannot schedule again, so the instance is dropped and the next getInstance
	 * starts a new one.
	 */
	public synchronized void stop() {
		timer.cancel();
		instance = null;
	}

	/**
	 * Checks for new notices of the user.
	 */
	public static class NoticeCheckTask extends TimerTask {

		public void run() {
			check();
		}

		public void check() {
		}
	}
}
