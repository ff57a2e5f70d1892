package bb.common;

import java.io.Serializable;

/**
 * A scheduler task of tasks.xml: its name, the class that runs it, a description and the format
 * of its parameters.
 */
public class BB2Task implements Serializable {

	/**
	 * The texts start empty rather than null.
	 */
	private String name = "";
	private String taskClass = "";
	private String description = "";
	private String params = "";

	public BB2Task() {
	}

	/**
	 * The order is name, task class, description, params. All four are strings, so a swap still
	 * compiles.
	 */
	public BB2Task(String name, String taskClass, String description, String params) {
		this.name = name;
		this.taskClass = taskClass;
		this.description = description;
		this.params = params;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTaskClass() {
		return taskClass;
	}

	public void setTaskClass(String taskClass) {
		this.taskClass = taskClass;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}
}
