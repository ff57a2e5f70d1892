/*
 * Composite key made of an order number and a Byte ii. Equals and hashCode compare both fields by
 * value, and OrderBoilerplateVO bases its own identity on this key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderBoilerplatePK implements Serializable {
	private String orderNumber;
	/**
	 * A Byte, so it holds only -128 to 127, or null.
	 */
	private Byte ii;

	public OrderBoilerplatePK(String orderNumber, Byte ii) {
		this.orderNumber = orderNumber;
		this.ii = ii;
	}

	/**
	 * Leaves both fields null. Two keys built this way compare equal, since EqualsBuilder matches
	 * null with null.
	 */
	public OrderBoilerplatePK() {
	}

	public String getOrderNumber() {
		return this.orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Byte getIi() {
		return this.ii;
	}

	public void setIi(Byte ii) {
		this.ii = ii;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("orderNumber", getOrderNumber())
			.append("ii", getIi())
			.toString();
	}

	/**
	 * True only when both the order number and ii match. A null or non-OrderBoilerplatePK argument
	 * returns false.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OrderBoilerplatePK))
			return false;
		OrderBoilerplatePK castOther = (OrderBoilerplatePK) other;
		return new EqualsBuilder()
			.append(this.getOrderNumber(), castOther.getOrderNumber())
			.append(this.getIi(), castOther.getIi())
			.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
			.append(getOrderNumber())
			.append(getIi())
			.toHashCode();
	}

}
