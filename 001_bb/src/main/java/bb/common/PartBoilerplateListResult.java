/*
 * Holds one row joining a part's number and type to a boilerplate id, its description and the
 * boilerplate text itself. Every field starts as an empty string instead of null. Without equals
 * or hashCode, two rows match only by identity.
 */
package bb.common;

import java.io.Serializable;

/**
 * A purchase order boilerplate of a part, with its text.
 */
public class PartBoilerplateListResult implements Serializable {

	private String partNumber = "";
	private String partType = "";
	private String bpId = "";
	private String description = "";
	/**
	 * Carries the full boilerplate text, whereas PartBoilerplateVO stores only the id.
	 */
	private String poBoilerplate = "";

	public PartBoilerplateListResult() {
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getBpId() {
		return bpId;
	}

	public void setBpId(String bpId) {
		this.bpId = bpId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPoBoilerplate() {
		return poBoilerplate;
	}

	public void setPoBoilerplate(String poBoilerplate) {
		this.poBoilerplate = poBoilerplate;
	}
}
