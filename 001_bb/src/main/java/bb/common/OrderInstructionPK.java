/*
 * Composite key of an order number and a Byte ii. Equals and hashCode compare both fields by
 * value, and OrderInstructionVO bases its identity on this key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderInstructionPK implements Serializable {
	private String orderNumber;
	/**
	 * A Byte, so it holds only -128 to 127, or null.
	 */
	private Byte ii;

	public OrderInstructionPK(String orderNumber, Byte ii) {
		this.orderNumber = orderNumber;
		this.ii = ii;
	}

	/**
	 * Leaves both fields null. Two such keys are equal, since EqualsBuilder matches null with
	 * null.
	 */
	public OrderInstructionPK() {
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
	 * True only when both the order number and ii match. A null or foreign-type argument returns
	 * false.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OrderInstructionPK))
			return false;
		OrderInstructionPK castOther = (OrderInstructionPK) other;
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
