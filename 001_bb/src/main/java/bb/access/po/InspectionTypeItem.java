/*
 * Holds one line of an inspection type: a project, a unit and a standard text under a composite
 * key. Equality and hash code use only pk, so two lines that share a key are treated as the same
 * line even when their text fields differ.
 */
package bb.access.po;

import bb.common.InspectionTypeItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InspectionTypeItem extends PO implements Serializable{
	private InspectionTypeItemPK pk;
	/**
	 * The three text fields default to the empty string rather than null; passing null to a setter
	 * overrides that default.
	 */
	private String inspectProject = "";
	private String unit = "";
	private String technolgyStandard = "";

	public InspectionTypeItemPK getPk() {
		return pk;
	}

	public void setPk(InspectionTypeItemPK pk) {
		this.pk = pk;
	}

	public String getInspectProject() {
		return inspectProject;
	}

	public void setInspectProject(String inspectProject) {
		this.inspectProject = inspectProject;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getTechnolgyStandard() {
		return technolgyStandard;
	}

	public void setTechnolgyStandard(String technolgyStandard) {
		this.technolgyStandard = technolgyStandard;
	}

	/**
	 * A line whose pk was never set equals every other such line, because EqualsBuilder treats two
	 * nulls as equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof InspectionTypeItem))
			return false;
		InspectionTypeItem castOther = (InspectionTypeItem) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

}
