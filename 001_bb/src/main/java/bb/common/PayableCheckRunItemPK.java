/*
 * Composite key made of a check run number and an AP number. Both parts take part in equals,
 * hashCode and toString, so two keys match only when both strings match.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A composite primary key class for an entity
 *
 */
public class PayableCheckRunItemPK implements Serializable {
	private String checkRunNumber;
	private String apNumber;

	/**
	 * @param checkRunNumber
	 * @param apNumber
	 */
	public PayableCheckRunItemPK(String checkRunNumber, String apNumber) {
		this.checkRunNumber = checkRunNumber;
		this.apNumber = apNumber;
	}

	/**
	 * Getters and setter methods
	 */
	public String getCheckRunNumber() {
		return checkRunNumber;
	}

	public void setCheckRunNumber(String checkRunNumber) {
		this.checkRunNumber = checkRunNumber;
	}

	public String getApNumber() {
		return apNumber;
	}

	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
	}
	
	/**
	 * The no-argument constructor leaves both parts null; such keys still compare equal to each
	 * other, since EqualsBuilder treats two nulls as equal.
	 */
	public PayableCheckRunItemPK() {
	
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("checkRunNumber", getCheckRunNumber())
			.append("apNumber", getApNumber())
			.toString();
	}

	/**
	 * No null shortcut is needed here: instanceof is false for null, so equals(null) returns
	 * false.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof PayableCheckRunItemPK) ) return false;
		PayableCheckRunItemPK castOther = (PayableCheckRunItemPK) other;
		return new EqualsBuilder()
				.append(this.getCheckRunNumber(), castOther.getCheckRunNumber())
				.append(this.getApNumber(), castOther.getApNumber())
				.isEquals();
	}

	/**
	 * Generate the hash code for this composite primary key
	 */
	public int hashCode() {
		return new HashCodeBuilder()
					.append(getCheckRunNumber())
					.append(getApNumber())
					.toHashCode();
	}
}
