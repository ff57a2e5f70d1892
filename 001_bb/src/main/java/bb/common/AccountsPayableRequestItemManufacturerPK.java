/*
 * Composite key for a manufacturer entry on an accounts payable request item, combining aprNumber,
 * the purchase order item number and a Short item number. Equality checks all three, while hashing
 * and toString use just aprNumber and the purchase order item number.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountsPayableRequestItemManufacturerPK implements Serializable {

	private String aprNumber;
	private String purchaseOrderItemNumber;
	private Short itemNumber;

	/**
	 * Returns the aprNumber.
	 * 
	 * @return String
	 */
	public String getAprNumber() {
		return aprNumber;
	}

	/**
	 * Set the aprNumber.
	 * 
	 * @param aprNumber
	 *            The aprNumber to set
	 */
	public void setAprNumber(String aprNumber) {
		this.aprNumber = aprNumber;
	}

	public void setPurchaseOrderItemNumber(String purchaseOrderItemNumber) {
		this.purchaseOrderItemNumber = purchaseOrderItemNumber;
	}

	public String getPurchaseOrderItemNumber() {
		return purchaseOrderItemNumber;
	}

	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}

	public Short getItemNumber() {
		return itemNumber;
	}

	/**
	 * Leaves itemNumber out, so distinct keys can print alike.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("aprNumber", getAprNumber()).append("purchaseOrderItemNumber", getPurchaseOrderItemNumber()).toString();
	}

	/**
	 * The same reference returns true right away; otherwise null and other types are rejected and
	 * the three parts are compared in order.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other instanceof AccountsPayableRequestItemManufacturerPK) == false)
			return false;
		AccountsPayableRequestItemManufacturerPK castOther = (AccountsPayableRequestItemManufacturerPK) other;
		return new EqualsBuilder()
				.append(getAprNumber(), castOther.getAprNumber())
				.append(getPurchaseOrderItemNumber(), castOther.getPurchaseOrderItemNumber())
				.append(getItemNumber(), castOther.getItemNumber()).isEquals();
	}

	/**
	 * Built without itemNumber: keys that differ only there collide in hash buckets but are still
	 * told apart by equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getAprNumber()).append(getPurchaseOrderItemNumber()).toHashCode();
	}

}
