/*
 * Rebuilds the scheduler's task list for one system from its database rows. Each row's name is
 * mapped through BB2TasksList to a class name, and BB2ScheduleTaskBuilder instantiates that class
 * with the row's TaskTime. The row's settings are then copied onto the task, which is registered
 * in BB2TaskRegister under the system key. Rows are skipped when they have no configured class, an
 * unloadable class or no matching constructor.
 */
package bb.scheduler;

import bb.access.dao.TaskDao;
import bb.common.DBAccessException;
import bb.common.TaskVO;
import bb.common2.BB2Account;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Load tasks list from database to scheduler
 */
public final class BB2RegisterTasksLoader {
	
	public static void loadTasks(String system){
		try {			
			// The match is case-insensitive, so a system named "uat-test" returns here without
			// querying or clearing anything.
			Pattern pattern = Pattern.compile(".*TEST.*");
		    Matcher matcher = pattern.matcher(system.toUpperCase());
		    boolean isTest = matcher.matches();
		    if (isTest) return;
			TaskDao dao = new TaskDao(BB2Account.getInstance(system));
			List<TaskVO> list = dao.findAllTasks(0, Integer.MAX_VALUE);	
			System.out.println("BB2RegisterTasksLoader Tasks List: "+list.size());
			// Clearing comes after the query, so when findAllTasks throws, the tasks already
			// registered for this system stay in place.
			BB2TaskRegister.clear(system);
			if (!list.isEmpty()){
				for (TaskVO v:list){
					String className = BB2TasksList.getTaskClass(v.getName());
					if (className == null || "".equals(className.trim())) continue;
					TaskTime time = new TaskTime();
					time.setMonth(v.getTmonth());
					time.setDate(v.getTdate());
					time.setDay(v.getTday());
					time.setHour(v.getThrs());
					time.setMin(v.getTmin());
					String name = v.getName();
					// With null comments the description ends in "--null", because Java string
					// concatenation renders null that way.
					String description = v.getDescription() +"--" + v.getComments();
					try{
						Class clazz = (Class)Class.forName(className);
						BB2BaseSchedulerTask task = BB2ScheduleTaskBuilder.getBB2BaseScheduleTask(clazz,time,system,name,description);
						if (task != null){
							task.setParameters(v.getParams());
							task.setEmailto(v.getEmailto());
							task.setFailEmailto(v.getFailEmailto());
							task.setFailRepeat(v.getFailRepeat());
							task.setRepeatDalay(v.getRepeatDelay());
							task.setNeedLog(v.isNeedLog());
							task.setStartDate(v.getStartDate());
							task.setEndDate(v.getEndDate());		
							task.setSendNotice(v.isSendNotice());
							task.setNoticeto(v.getNoticeReceivers());
							task.setFailNoticeto(v.getFailNoticeReceivers());
							task.setIi(v.getIi());
							BB2TaskRegister.register(system,task);
						}
					}catch(ClassNotFoundException e){}
				}
			}
		} catch (DBAccessException e) {
			System.err.println("BB2RegisterTasksLoader failed to load tasks for system "+system+": "+e.getMessage());
			e.printStackTrace();
		}
	}
}
