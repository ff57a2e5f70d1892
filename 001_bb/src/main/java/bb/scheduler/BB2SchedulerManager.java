/*
 * On each scheduler tick, starts every due task on its own thread. It first runs the server init
 * task when that task has a time. It then walks each system's tasks in BB2TaskRegister, checks
 * each task's active period and onTime, and does the same for any repeat tasks attached to it.
 * Finally, every real-time task is started on each tick.
 */
package bb.scheduler;

import bb.common.BB2Util;
import bb.common2.BB2Logger;

import java.util.Date;
import java.util.Iterator;

import org.jboss.varia.scheduler.Schedulable;

/**
 * Scheduler MBean that starts the registered tasks when they are due.
 */
public class BB2SchedulerManager extends BB2SchedulerNaming implements Schedulable {

	public static BB2Logger logger = BB2Logger.buildLogger(BB2SchedulerManager.class.getName());
	public BB2SchedulerManager(String name, String description) {
		super(name, description);
	}

	public void perform(Date initDate, long remaining) {	
		logger.info("BB2 Scheduler Manager "+getFullName()+" runs at "+initDate+" remaining repetitions: "+remaining);
		// A null time on the init task means it is not scheduled, so doTask is skipped; when a
		// time is set, doTask runs synchronously before any other task is looked at.
		if (ServerInitTask.getInstance().getTime() != null){
			ServerInitTask.getInstance().doTask();
		}
		Iterator<String> it = BB2TaskRegister.getKeys();
		while (it.hasNext()){
			String key = it.next();
			Iterator<BB2BaseSchedulerTask> itt = BB2TaskRegister.getTasks(key);
			while (itt.hasNext()){
				BB2BaseSchedulerTask task = itt.next();
				// widen the active period to whole days
				Date startDate = task.getStartDate();
				Date endDate = task.getEndDate();
				if (startDate != null){
					startDate = BB2Util.getDateWithMinTime(startDate);
				}
				if (endDate != null){
					endDate = BB2Util.getDateWithMaxTime(endDate);
				}
				// Both bounds are inclusive, and a null bound leaves that side open; a task whose
				// period excludes initDate is never asked onTime.
				if (startDate != null && endDate != null && (initDate.after(startDate) || initDate.equals(startDate)) && (initDate.before(endDate) || initDate.equals(endDate))){
					if (task.onTime(initDate)){
						new Thread(task).start();
					}				
				}else if (startDate != null && endDate == null && (initDate.after(startDate) || initDate.equals(startDate))){
					if (task.onTime(initDate)){
						new Thread(task).start();
					}					
				}else if(startDate == null && endDate != null && (initDate.before(endDate) || initDate.equals(endDate))){
					if (task.onTime(initDate)){
						new Thread(task).start();
					}									
				}else if (startDate == null && endDate == null){
					// If has no start time and end time
					if (task.onTime(initDate)){
						new Thread(task).start();
					}									
				}
				// Repeat tasks are checked against their own start and end dates as stored,
				// without the whole-day adjustment applied to the parent above. They are checked
				// whether or not the parent ran.
				if (BB2TaskRegister.containRepeatTasksFor(task)){
					Iterator<BB2BaseSchedulerTask> iz = BB2TaskRegister.getRepeatTasks(task);
					while (iz.hasNext()){
						BB2BaseSchedulerTask repeatTask = iz.next();
						if (repeatTask.getStartDate() != null && repeatTask.getEndDate() != null && (initDate.after(repeatTask.getStartDate()) || initDate.equals(repeatTask.getStartDate())) && (initDate.before(repeatTask.getEndDate()) || initDate.equals(repeatTask.getEndDate()))){
							if (repeatTask.onTime(initDate)){
								new Thread(repeatTask).start();
							}				
						}else if (repeatTask.getStartDate() != null && repeatTask.getEndDate() == null && (initDate.after(repeatTask.getStartDate()) || initDate.equals(repeatTask.getStartDate()))){
							if (repeatTask.onTime(initDate)){
								new Thread(repeatTask).start();
							}					
						}else if(repeatTask.getStartDate() == null && repeatTask.getEndDate() != null && (initDate.before(repeatTask.getEndDate()) || initDate.equals(repeatTask.getEndDate()))){
							if (repeatTask.onTime(initDate)){
								new Thread(repeatTask).start();
							}									
						}else if (repeatTask.getStartDate() == null && repeatTask.getEndDate() == null){
							// If has no start time and end time
							if (repeatTask.onTime(initDate)){
								new Thread(repeatTask).start();
							}									
						}
					}
				}
			}
		}
		
		// Real-time tasks get no date or onTime check here, so each one starts a new thread on
		// every call to perform.
		Iterator<ServerRealTimeTask> itz = ServerRealTimeTaskManager.getTasks();
		while (itz.hasNext()){
			ServerRealTimeTask realTimeTask = itz.next();
			new Thread(realTimeTask).start();
		}
	}
	
}
