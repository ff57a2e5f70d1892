/*
 * Creates scheduler tasks by reflection, choosing the constructor by argument count: four, three
 * or two arguments, each starting with TaskTime followed by String values.
 */
package bb.scheduler;

import java.lang.reflect.Constructor;

public class  BB2ScheduleTaskBuilder {
	// constructor args: TaskTime, account name, task name, task description
	public static BB2BaseSchedulerTask getBB2BaseScheduleTask(Class<? extends BB2BaseSchedulerTask> clazz, TaskTime time, String system, 
			String name, String description){
		try{
		    Class[] types = new Class[]{TaskTime.class,String.class,String.class,String.class};
		    Object[] values = new Object[]{time, system, name, description};
		    // getConstructor finds only a public constructor whose declared parameter types are
		    // exactly these, so a task class taking, say, Object instead of String does not match.
		    Constructor con = clazz.getConstructor(types);
		    return (BB2BaseSchedulerTask)con.newInstance(values);
		}catch (Exception e){
			// Any failure yields null, which callers must check: no matching constructor, an
			// abstract class, or an exception thrown by the constructor itself.
			return null;
		}
	}
	
	// constructor args: TaskTime, account name, task name
	public static BB2BaseSchedulerTask getBB2BaseScheduleTask(Class<? extends BB2BaseSchedulerTask> clazz, TaskTime time, String system, String name){
		try{
		    Class[] types = new Class[]{TaskTime.class,String.class,String.class};
		    Object[] values = new Object[]{time, system, name};
		    Constructor con = clazz.getConstructor(types);
		    return (BB2BaseSchedulerTask)con.newInstance(values);
		}catch (Exception e){
			return null;
		}
	}
	
	// constructor args: TaskTime, account name
	public static BB2BaseSchedulerTask getBB2BaseScheduleTask(Class<? extends BB2BaseSchedulerTask> clazz, TaskTime time, String system){
		try{
		    Class[] types = new Class[]{TaskTime.class,String.class};
		    Object[] values = new Object[]{time, system};
		    Constructor con = clazz.getConstructor(types);
		    return (BB2BaseSchedulerTask)con.newInstance(values);
		}catch (Exception e){
			return null;
		}
	}
	
}
