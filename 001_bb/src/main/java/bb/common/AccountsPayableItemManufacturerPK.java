/*
 * Composite key for a manufacturer entry on an accounts payable item, made of the AP number, the
 * purchase order item number and a Short item number. Equality compares all three parts, while the
 * hash and toString use only the first two.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountsPayableItemManufacturerPK implements Serializable {

	private String apNumber;
	private String purchaseOrderItemNumber;
	private Short itemNumber;

	/**
	 * Returns the apNumber.
	 * 
	 * @return String
	 */
	public String getApNumber() {
		return apNumber;
	}

	/**
	 * Set the apNumber.
	 * 
	 * @param apNumber
	 *            The apNumber to set
	 */
	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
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
	 * Omits itemNumber, so two different keys can print the same text.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("apNumber", getApNumber()).append("purchaseOrderItemNumber", getPurchaseOrderItemNumber()).toString();
	}

	/**
	 * A key is equal to itself at once; otherwise all three parts must match, and two null parts
	 * count as equal.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other instanceof AccountsPayableItemManufacturerPK) == false)
			return false;
		AccountsPayableItemManufacturerPK castOther = (AccountsPayableItemManufacturerPK) other;
		return new EqualsBuilder()
				.append(getApNumber(), castOther.getApNumber())
				.append(getPurchaseOrderItemNumber(), castOther.getPurchaseOrderItemNumber())
				.append(getItemNumber(), castOther.getItemNumber()).isEquals();
	}

	/**
	 * Leaves out itemNumber, so keys that differ only in item number share a hash but stay
	 * unequal; this is still consistent with equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getApNumber()).append(getPurchaseOrderItemNumber()).toHashCode();
	}

}
