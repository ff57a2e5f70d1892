package bb.common;

import java.io.Serializable;

/**
 * Part and description shared by the part details (BB2PartInfo and the BB2PartTotal...Result
 * classes).
 */
public class BB2PartBasicInfo implements Serializable {

	/**
	 * Null until set, while the description starts empty, so read the part with a null check.
	 */
	private BB2Part part = null;
	private String description = "";

	public BB2PartBasicInfo() {
	}

	public BB2Part getPart() {
		return part;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
