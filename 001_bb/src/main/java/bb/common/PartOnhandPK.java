/*
 * Acts as a composite key for on-hand stock, made of part number, part type and location. Equality
 * and hash code both use all three fields through the commons-lang builders, so the two stay
 * consistent when keys are placed in hashed collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartOnhandPK implements Serializable {
	private String partNumber;
	private String partType;
	private String location;

	/**
	 * Leaves all three fields null; two keys built this way compare equal, since EqualsBuilder
	 * treats a pair of nulls as a match.
	 */
	public PartOnhandPK() {
	}
	/**
	 * Values are stored as given, with no trimming or case change unlike PartPK, so part numbers
	 * "ab" and "AB" make different keys.
	 */
	public PartOnhandPK(String partNumber, String partType, String location) {
		this.partNumber = partNumber;
		this.partType = partType;
		this.location = location;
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

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public String toString() {
		return new ToStringBuilder(this).append("partNumber", getPartNumber())
				.append("partType", getPartType())
				.append("location", getLocation()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof PartOnhandPK)) {
			return false;
		}
		PartOnhandPK castOther = (PartOnhandPK) other;
		return new EqualsBuilder().append(getPartNumber(),
				castOther.getPartNumber()).append(getPartType(),
				castOther.getPartType()).append(getLocation(),
				castOther.getLocation()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPartNumber()).append(
				getPartType()).append(getLocation()).toHashCode();
	}

}
