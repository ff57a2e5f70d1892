package bb.gui.conf;

/**
 * One column of a list table's configuration: its name, how it shows and edits its value, whether
 * it is shown, printed and sortable (by the expression sortBy), and whether it takes the spare
 * width.
 */
public class ConfigurationItem {

	private String name;

	private String rendererClass;

	private String editorClass;

	/**
	 * Unless set, a column is shown and printed, takes no spare width and is left out of row
	 * packing.
	 */
	private boolean visible = true;

	/**
	 * getItemConfiguration leaves this at its default.
	 */
	private boolean print = true;

	private boolean extend = false;

	private boolean rowPackParticipable = false;

	/**
	 * Null means the column is not sortable.
	 */
	private String sortBy;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRendererClass() {
		return rendererClass;
	}

	public void setRendererClass(String rendererClass) {
		this.rendererClass = rendererClass;
	}

	public String getEditorClass() {
		return editorClass;
	}

	public void setEditorClass(String editorClass) {
		this.editorClass = editorClass;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isPrint() {
		return print;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	public boolean isExtend() {
		return extend;
	}

	public void setExtend(boolean extend) {
		this.extend = extend;
	}

	public boolean isRowPackParticipable() {
		return rowPackParticipable;
	}

	public void setRowPackParticipable(boolean rowPackParticipable) {
		this.rowPackParticipable = rowPackParticipable;
	}

	public String getSortBy() {
		return sortBy;
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}
}
