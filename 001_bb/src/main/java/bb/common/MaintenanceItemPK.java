/*
 * Composite key made of an equimentId and a number ii, used as a value: equals, hashCode and
 * toString all read both fields, in the same order.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MaintenanceItemPK implements Serializable{
	private String equimentId;
	private Integer ii;
	public MaintenanceItemPK(String equimentId, Integer ii) {
		this.equimentId = equimentId;
		this.ii = ii;
	}
	
	/**
	 * Leaves both fields null; two keys built this way are equal.
	 */
	public MaintenanceItemPK() {
	}
	
	public String getEquimentId() {
		return equimentId;
	}
	public void setEquimentId(String equimentId) {
		this.equimentId = equimentId;
	}
	public Integer getIi() {
		return ii;
	}
	public void setIi(Integer ii) {
		this.ii = ii;
	}
	public String toString() {
		return new ToStringBuilder(this).append("equimentId", getEquimentId())
				.append("ii", getIi()).toString();
	}
	/**
	 * Both parts must match; EqualsBuilder treats two nulls as equal, so keys with the same id and
	 * a null ii on each side match.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof MaintenanceItemPK))
			return false;
		MaintenanceItemPK castOther = (MaintenanceItemPK) other;
		return new EqualsBuilder().append(this.getEquimentId(),
				castOther.getEquimentId()).append(this.getIi(),
				castOther.getIi()).isEquals();
	}
	/**
	 * Hashes the same two fields equals compares, so equal keys share a hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getEquimentId()).append(getIi())
				.toHashCode();
	}
}
