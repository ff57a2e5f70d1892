/*
 * Extends the three-part receiver item key with an item number. Two entries that share the same
 * PfReceiverItemPK but differ in pfReceiverItemNumber therefore count as different keys. Equality
 * and hashing both use pk first and then the number, and the nested pk is compared through its own
 * equals.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PfReceiverItemWithNumberPK implements Serializable {

	private PfReceiverItemPK pk;
	
	private String pfReceiverItemNumber;
	
	
	
	public PfReceiverItemWithNumberPK() {
		
	}

	/**
	 * Stores the given key object by reference, so later setter calls on that PfReceiverItemPK
	 * also change this key.
	 */
	public PfReceiverItemWithNumberPK(PfReceiverItemPK pk, String pfReceiverItemNumber) {
		this.pk = pk;
		this.pfReceiverItemNumber = pfReceiverItemNumber;
	}

	public PfReceiverItemPK getPk() {
		return pk;
	}

	public void setPk(PfReceiverItemPK pk) {
		this.pk = pk;
	}

	public String getPfReceiverItemNumber() {
		return pfReceiverItemNumber;
	}

	public void setPfReceiverItemNumber(String pfReceiverItemNumber) {
		this.pfReceiverItemNumber = pfReceiverItemNumber;
	}


	/**
	 * Prints the nested key through its own toString, so all four identifying values appear in the
	 * output.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("pk", getPk())
				.append("pfReceiverItemNumber", getPfReceiverItemNumber())
				.toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof PfReceiverItemWithNumberPK))
			return false;
		PfReceiverItemWithNumberPK castOther = (PfReceiverItemWithNumberPK) other;
		return new EqualsBuilder().append(getPk(), castOther.getPk()).append(
				getPfReceiverItemNumber(), castOther.getPfReceiverItemNumber())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).append(
				getPfReceiverItemNumber()).toHashCode();
	}

}
