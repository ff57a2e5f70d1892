/*
 * Serialisable bean pairing an inspection description with an inspection request, keyed by a
 * composite InspectionItemPK that alone decides equality, hashing and the toString text.
 */
package bb.access.po;

import bb.common.InspectionItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionItem  extends PO   implements Serializable {

	
	/**
	 * Explicitly null until setPk is called; unkeyed instances compare equal to each other.
	 */
	private InspectionItemPK  pk =null;

	private String  inspectionDescription = "";
	
	private String  inspectionRequest = "";
	
	public String getInspectionDescription() {
		return inspectionDescription;
	}

	public void setInspectionDescription(String inspectionDescription) {
		this.inspectionDescription = inspectionDescription;
	}

	public String getInspectionRequest() {
		return inspectionRequest;
	}

	public void setInspectionRequest(String inspectionRequest) {
		this.inspectionRequest = inspectionRequest;
	}

	public InspectionItemPK getPk() {
		return pk;
	}

	public void setPk(InspectionItemPK pk) {
		this.pk = pk;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getPk())
			.toString();
	}

	public boolean equals(Object other) {
		if ( !(other instanceof InspectionItem) ) return false;
		InspectionItem castOther = (InspectionItem) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}

	/**
	 * Reads only pk so that it stays consistent with equals; a null key gives 17 × 37 = 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}

}
