/*
 * Holds an inspection type whose string code is its identity, along with a note and a raw set of
 * related items. Equality and hash code read only the code, so two instances with the same code
 * are interchangeable in sets and maps whatever their note or items.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InspectionType extends PO implements Serializable {

	// Fields

	private String inspectionType = "";
	private String note = "";
	/**
	 * Raw, untyped set that starts empty; nothing here checks what kind of element is put into it.
	 */
	private Set inspectionTypeItems = new HashSet();

	// Property accessors

	public String getInspectionType() {
		return this.inspectionType;
	}

	public void setInspectionType(String inspectionType) {
		this.inspectionType = inspectionType;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Set getInspectionTypeItems() {
		return inspectionTypeItems;
	}

	public void setInspectionTypeItems(Set inspectionTypeItems) {
		this.inspectionTypeItems = inspectionTypeItems;
	}



	/**
	 * Both codes default to the empty string, so two freshly built instances compare equal before
	 * either code is set.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof InspectionType))
			return false;
		InspectionType castOther = (InspectionType) other;

		return new EqualsBuilder().append(this.getInspectionType(),
				castOther.getInspectionType()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getInspectionType())
				.toHashCode();
	}
}
