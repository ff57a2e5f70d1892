/*
 * Acts as a two-part value key made of a receiver number and a receiver item number. Its equals
 * and hashCode are both built over the two fields, so it can serve as a set element or map key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OnloanReceiverItemPK implements Serializable {

	private String receiverItemNumber;
	private String receiverNumber;

	/**
	 * Leaves both parts null. EqualsBuilder treats null pairs as equal, so any two keys built this
	 * way compare equal.
	 */
	public OnloanReceiverItemPK() {
	}

	/**
	 * The arguments come receiverNumber first, then receiverItemNumber, which is the reverse of
	 * the field order. Swapping them still compiles but builds a different key.
	 */
	public OnloanReceiverItemPK(String receiverNumber,
			String receiverItemNumber) {
		this.receiverNumber = receiverNumber;
		this.receiverItemNumber = receiverItemNumber;
	}

	public void setReceiverItemNumber(String receiverItemNumber) {
		this.receiverItemNumber = receiverItemNumber;
	}

	public String getReceiverItemNumber() {
		return receiverItemNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public String toString() {
		return new ToStringBuilder(this).append("receiverItemNumber",
				getReceiverItemNumber()).append("receiverNumber",
				getReceiverNumber()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof OnloanReceiverItemPK))
			return false;
		OnloanReceiverItemPK castOther = (OnloanReceiverItemPK) other;
		return new EqualsBuilder().append(getReceiverItemNumber(),
				castOther.getReceiverItemNumber()).append(getReceiverNumber(),
				castOther.getReceiverNumber()).isEquals();
	}

	public int hashCode() {
		// The item number is folded in first, then the receiver number. With the defaults of 17
		// and 37, item "1" (hash 49) and receiver "R" (hash 82) give (629 + 49) * 37 + 82 = 25168.
		return new HashCodeBuilder().append(getReceiverItemNumber()).append(
				getReceiverNumber()).toHashCode();
	}

}
