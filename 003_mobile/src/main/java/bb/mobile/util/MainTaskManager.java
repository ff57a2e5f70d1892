/*
 * Lazily builds one shared manager whose Timer runs a NoticeCheckTask at once and then every 60
 * seconds. stop cancels that timer and clears the shared instance, so the next getInstance builds
 * a new manager, task and timer.
 */
package bb.mobile.util;

import java.util.Timer;

public class MainTaskManager {

	private static MainTaskManager instance = null;
	private Timer timer = null;
	private NoticeCheckTask noticeCheckTask;
	private boolean stop;

	private MainTaskManager() {
		noticeCheckTask = new NoticeCheckTask();
		// Starts true even though the timer is already scheduled.
		stop = true;
		timer = new Timer();
		timer.schedule(noticeCheckTask, 0l, 60000l);
	}

	public static synchronized MainTaskManager getInstance() {
		if(instance == null){
			instance = new MainTaskManager();
		}
		return instance;
	}
	
	public NoticeCheckTask getNoticeCheckTask(){
		return this.noticeCheckTask;
	}

	public synchronized void stop(){
		timer.cancel();
		timer = null;
		instance = null;
		stop = true;
	}
	
	public void setStop(boolean stop){
		this.stop = stop;
		// Passing false calls stop(), which sets the flag back to true; passing true only stores
		// it.
		if(!this.stop){
			stop();
		}
	}
	
	public synchronized boolean isStop(){
		return stop;
	}
}
