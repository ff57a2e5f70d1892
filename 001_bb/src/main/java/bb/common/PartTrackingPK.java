/*
 * Composite key of three strings that identifies a tracked part: part number, part type and
 * tracking number. Two keys are equal exactly when all three values are equal. hashCode mixes the
 * same three values in the same order, so the key works in hash sets and maps and can serve as the
 * identifier held by PartTrackingVO.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartTrackingPK implements Serializable {
	private String partNumber = "";
	private String partType = "";
	private String trackingNumber = "";
	/**
	 * The no-argument form leaves all three parts as empty strings, not null.
	 */
	public PartTrackingPK(){
	}
	public PartTrackingPK(String partNumber, String partType, String trackingNumber){
		this.partNumber = partNumber;
		this.partType = partType;
		this.trackingNumber = trackingNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public String getPartType() {
		return partType;
	}
	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}
	public String getTrackingNumber() {
		return trackingNumber;
	}
	public String toString() {
		return new ToStringBuilder(this)
		.append("partNumber", getPartNumber())
		.append("partType", getPartType())
		.append("trackingNumber", getTrackingNumber())
		.toString();
	}
	
	/**
	 * Null-safe through EqualsBuilder: ("P1","A","T1") equals any other key holding
	 * ("P1","A","T1"), and a null part matches only another null part.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof PartTrackingPK) ) return false;
		PartTrackingPK castOther = (PartTrackingPK) other;
		return new EqualsBuilder()
		.append(this.getPartNumber(), castOther.getPartNumber())
		.append(this.getPartType(), castOther.getPartType())
		.append(this.getTrackingNumber(), castOther.getTrackingNumber())
		.isEquals();
	}
	
	/**
	 * Changing any part with a setter while the key sits in a hash set or map leaves it stored
	 * under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		.append(getPartNumber())
		.append(getPartType())
		.append(getTrackingNumber())
		.toHashCode();
    }
}
