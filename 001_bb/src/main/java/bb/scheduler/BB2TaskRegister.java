/*
 * Holds the in-memory task registry shared by the loader and the scheduler manager. Tasks are
 * grouped per system key, and repeat tasks hang off a parent task. A reverse map links each repeat
 * task to its parent, so a repeat task can be removed knowing only itself. Every method is
 * synchronized on the class.
 */
package bb.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/***
 * Tasks Register
 * A timer based scheduler register and manager
 *
 */
public final class BB2TaskRegister{
	
	/**register for Tasks*/
	private static Map<String, ArrayList<BB2BaseSchedulerTask>> tasks = new HashMap();
	
	/**register for repeated tasks*/
	private static Map<BB2BaseSchedulerTask, ArrayList<BB2BaseSchedulerTask>> repeatTasks = new HashMap();
	
	/**
	 * Reverse link from repeat task to parent; a task registered under two parents keeps only the
	 * later parent here.
	 */
	private static Map<BB2BaseSchedulerTask, BB2BaseSchedulerTask> repeatTasks2 = new HashMap();
		
	
	public synchronized static Iterator<String> getKeys(){
		return tasks.keySet().iterator();
	}
	
	public synchronized static Iterator<BB2BaseSchedulerTask> getTasks(String key){
		// The key must already be registered, since get returns null for an unknown one; perform
		// only passes keys taken from getKeys.
		return tasks.get(key).iterator();
	}
	
	public synchronized static void register(String key, BB2BaseSchedulerTask task){
		// Entries with a null key, task or time are silently dropped. The same task can be added
		// twice, since the list does not check for duplicates.
		if (key != null && task != null && task.getTime() != null){
			if (!tasks.containsKey(key)){
				tasks.put(key, new ArrayList());
			}
			tasks.get(key).add(task);
		}
	}
	
	public synchronized static void unRegister(String key, BB2BaseSchedulerTask task){
		if (key != null && task != null && task.getTime() != null){
			if (tasks.containsKey(key)){
				tasks.get(key).remove(task);
			}
		}
	}
	
	public synchronized static void clear(String key){
		if (tasks.containsKey(key)){
			// Only the list is emptied, so the key stays and getTasks still works for it
			// afterwards.
			tasks.get(key).clear();
		}
		if (repeatTasks.containsKey(key)){
			repeatTasks.get(key).clear();
		}		
	}
	
	public synchronized static boolean containRepeatTasksFor(BB2BaseSchedulerTask key){		
		return repeatTasks.containsKey(key);
	}
	
	public synchronized static int getRepeatTasksNumFor(BB2BaseSchedulerTask key){		
		if (containRepeatTasksFor(key)){
			return repeatTasks.get(key).size();
		}else{
			return 0;
		}				
	}
	
	public synchronized static Iterator<BB2BaseSchedulerTask> getRepeatTasks(BB2BaseSchedulerTask key){
		return repeatTasks.get(key).iterator();
	}
	
	public synchronized static void registerRepeatTask(BB2BaseSchedulerTask key, BB2BaseSchedulerTask task){
		if (key != null && task != null && task.getTime() != null && task.isRepeatTask()){
			if (!repeatTasks.containsKey(key)){
				repeatTasks.put(key, new ArrayList());				
			}
			repeatTasks.get(key).add(task);	
			repeatTasks2.put(task, key);
		}
	}
	
	private synchronized static void unRegisterRepeatTask(BB2BaseSchedulerTask key, BB2BaseSchedulerTask task){
		if (key != null && task != null && task.getTime() != null && task.isRepeatTask()){			
			if (repeatTasks.containsKey(key)){
				repeatTasks.get(key).remove(task);
				repeatTasks2.remove(task);
			}
		}
	}
	
	public synchronized static void unRegisterRepeatTask(BB2BaseSchedulerTask task){
		if (task != null && task.getTime() != null && task.isRepeatTask() && repeatTasks2.containsKey(task)){
			unRegisterRepeatTask(repeatTasks2.get(task),task);
		}		
	}
}
