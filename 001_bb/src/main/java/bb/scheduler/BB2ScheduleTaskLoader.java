/*
 * Abstract class loader bound to a trimmed, lower-cased system name for account lookup; subclasses
 * map an input to a Class.
 */
package bb.scheduler;

import bb.common2.BB2Account;

public abstract class BB2ScheduleTaskLoader extends ClassLoader{

	private String system = "";
	public BB2ScheduleTaskLoader(String system){
		this.system = system.trim().toLowerCase();
	}
	
	public BB2Account getBB2Account(){
		return BB2Account.getInstance(this.system);
	}
	
	public abstract Class getClass(Object input);
}
