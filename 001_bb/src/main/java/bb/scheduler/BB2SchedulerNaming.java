package bb.scheduler;

/**
 * Name and description shared by the scheduler manager and its tasks.
 */
public class BB2SchedulerNaming {
	private String name = "";
	private String description = "";

	public BB2SchedulerNaming(String name, String description) {
		// Null becomes an empty string, so getFullName never meets null.
		this.name = name == null ? "" : name;
		this.description = description == null ? "" : description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The name with the description in brackets, e.g. "Backup[copy inventory]".
	 */
	public String getFullName() {
		// A blank description gives the name alone; any other description is shown untrimmed.
		if ("".equals(description.trim()))
			return name;
		return name + "[" + description + "]";
	}
}
