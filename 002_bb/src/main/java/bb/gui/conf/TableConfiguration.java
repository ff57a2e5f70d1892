package bb.gui.conf;

/**
 * The configuration of a list table as a whole: its name, the title printed above it and the
 * class of its records.
 */
public class TableConfiguration {

	/**
	 * Values read by ConfigurationBuilder are "" rather than null when the file leaves them out.
	 */
	private String name;

	private String title;

	/**
	 * The class is kept by name, as a string.
	 */
	private String voClassName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVoClassName() {
		return voClassName;
	}

	public void setVoClassName(String voClassName) {
		this.voClassName = voClassName;
	}
}
