/*
 * Composite key made of a prepay number and an item number, both defaulting to empty strings.
 * Equality and hash code come from both parts, so keys with the same pair match in hash-based
 * collections. ApPrepayItemVO compares and hashes itself by this key alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ApPrepayItemPK implements Serializable {

	private String apPrepayNumber = ""; // PK
	
	private String apPrepayItemNumber = ""; // PK
	
	
	
	/**
	 * Arguments go prepay number first and item number second, though they are assigned in the
	 * reverse order.
	 */
	public ApPrepayItemPK(String apPrepayNumber, String apPrepayItemNumber) {
		this.apPrepayItemNumber = apPrepayItemNumber;
		this.apPrepayNumber = apPrepayNumber;
	}
	
	public ApPrepayItemPK(){
		
	}

	/**
	 * @return 返回 apPrepayItemNumber。
	 */
	public String getApPrepayItemNumber() {
		return apPrepayItemNumber;
	}
	/**
	 * @param apPrepayItemNumber 要设置的 apPrepayItemNumber。
	 */
	public void setApPrepayItemNumber(String apPrepayItemNumber) {
		this.apPrepayItemNumber = apPrepayItemNumber;
	}

	/**
	 * @return 返回 apPrepayNumber。
	 */
	public String getApPrepayNumber() {
		return apPrepayNumber;
	}
	/**
	 * @param apPrepayNumber 要设置的 apPrepayNumber。
	 */
	public void setApPrepayNumber(String apPrepayNumber) {
		this.apPrepayNumber = apPrepayNumber;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("apPrepayNumber", getApPrepayNumber())
			.append("apPrepayItemNumber", getApPrepayItemNumber())
			.toString();
	}
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// The same reference returns true at once; null or any non-key object fails the instanceof
		// test.
		if ( this == other ) {
			return true;
		}
		if ( !(other instanceof ApPrepayItemPK) ) {
			return false;
		}
		
		ApPrepayItemPK castOther = (ApPrepayItemPK) other;
		// Both parts must match, and EqualsBuilder treats two null parts as equal.
		return new EqualsBuilder()
			.append(this.getApPrepayNumber(), castOther.getApPrepayNumber())
			.append(this.getApPrepayItemNumber(), castOther.getApPrepayItemNumber())
			.isEquals();
	}
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Built from the same two fields as equals, so equal keys always get equal hashes.
		return new HashCodeBuilder()
			.append(getApPrepayNumber())
			.append(getApPrepayItemNumber())
			.toHashCode();
	}
	
	
}
