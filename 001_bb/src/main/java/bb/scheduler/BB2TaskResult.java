package bb.scheduler;

import java.io.Serializable;

/**
 * TaskResult is a unified result for tasks.
 * Developers can customize their results according their particular task.
 * e.g. like how many people are imported.
 *
 */
public class BB2TaskResult implements Serializable{

	/**
	 * Results count as successful unless set otherwise.
	 */
	private boolean sucess = true;
	private String context = "";
	
	public BB2TaskResult(boolean sucess){
		// Context defaults to an empty string rather than null.
		this(sucess, "");
	}
	public BB2TaskResult(){}
	
	public BB2TaskResult(boolean sucess, String context){
		this.sucess = sucess;
		this.context = context;
	}
	
	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public boolean isSucess() {
		return sucess;
	}

	public void setSucess(boolean sucess) {
		this.sucess = sucess;
	}	
	
}
