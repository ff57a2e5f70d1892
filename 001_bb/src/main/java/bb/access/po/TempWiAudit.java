/*
 * Holds one mutable record of a user, a part number, type and partFrom, a set id, a sequence
 * number, a work center, a new average-hours value and an effective date. It implements
 * Serializable directly and compares, hashes and prints by ii alone. Neither filling constructor
 * sets ii, so ii must be assigned before equals can tell instances apart.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TempWiAudit implements Serializable {


	/**
	 * Stays null until setIi, and equals treats null against null as a match.
	 */
	private Long ii;
	private Date effective;
	private String username;
	private String partNumber;
	private String partType;
	private String partFrom;
	private String setId;
	private String sequenceNumber;
	private String workCenter;
	private BigDecimal newAvgHrs;

	/**
	 * Stores every field except ii directly from the arguments. Seven parameters are Strings, so
	 * arguments must follow the declared order or values land in the wrong fields.
	 */
	public TempWiAudit(Date effective, String username, String partNumber,
			String partType, String partFrom, String setId,
			String sequenceNumber, String workCenter, BigDecimal newAvgHrs) {
		this.effective = effective;
		this.username = username;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.setId = setId;
		this.sequenceNumber = sequenceNumber;
		this.workCenter = workCenter;
		this.newAvgHrs = newAvgHrs;
	}

	public TempWiAudit() {
	}

	/**
	 * Fills the same fields as the nine-argument constructor except effective, which stays null.
	 */
	public TempWiAudit(String username, String partNumber, String partType,
			String partFrom, String setId, String sequenceNumber,
			String workCenter, BigDecimal newAvgHrs) {
		this.username = username;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.setId = setId;
		this.sequenceNumber = sequenceNumber;
		this.workCenter = workCenter;
		this.newAvgHrs = newAvgHrs;
	}

	public Long getIi() {
		return this.ii;
	}
	
	public void setIi(Long ii) {
		this.ii = ii;
	}
	
	public Date getEffective() {
		return this.effective;
	}
	
	public void setEffective(Date effective) {
		this.effective = effective;
	}
	
	public String getUsername() {
		return this.username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getPartNumber() {
		return this.partNumber;
	}
	
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	
	public String getPartType() {
		return this.partType;
	}
	
	public void setPartType(String partType) {
		this.partType = partType;
	}
	
	public String getPartFrom() {
		return this.partFrom;
	}
	
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	
	public String getSetId() {
		return this.setId;
	}
	
	public void setSetId(String setId) {
		this.setId = setId;
	}
	
	public String getSequenceNumber() {
		return this.sequenceNumber;
	}
	
	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	
	public String getWorkCenter() {
		return this.workCenter;
	}
	
	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
	}
	
	public BigDecimal getNewAvgHrs() {
		return this.newAvgHrs;
	}
	
	public void setNewAvgHrs(BigDecimal newAvgHrs) {
		this.newAvgHrs = newAvgHrs;
	}

/* (non-Javadoc)
* @see java.lang.Object#toString()
*/
public String toString() {
	return new ToStringBuilder(this)
		.append("ii", getIi())
	    .toString();
}

/* (non-Javadoc)
* @see java.lang.Object#equals(java.lang.Object)
*/
public boolean equals(Object other) {
	// The same-reference shortcut returns before any field is compared.
	if ( (this == other ) ) return true;
	if ( !(other instanceof TempWiAudit) ) return false;
	TempWiAudit castOther = (TempWiAudit) other;
	// For example, two audits built by the constructors with different part numbers but no ii set
	// are equal, and a HashSet would keep only one of them.
	return new EqualsBuilder()
	   .append(this.getIi(), castOther.getIi())
	   .isEquals();
}

/* (non-Javadoc)
* @see java.lang.Object#hashCode()
*/
public int hashCode() {
	// Hashes ii only, matching equals, so every instance with an unset ii gets the same hash.
	return new HashCodeBuilder()
	   .append(getIi())
	   .toHashCode();
}

}
