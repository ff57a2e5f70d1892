/*
 * Contract for a scheduled task: onTime says whether a tick is due, and doTask runs it.
 */
package bb.scheduler;

import java.util.Date;

public interface BB2SchedulerTask {
	public boolean onTime(Date initDate);
	public BB2TaskResult doTask();
}
