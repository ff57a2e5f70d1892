/*
 * Key of one order line, an order number plus an item number, with value-based equals and
 * hashCode. getRefDocString formats the pair as a single reference string.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderPK implements Serializable {
	
	private String orderNumber = "";
	private String itemNumber = "";

	/**
	 * The only constructor, so every key needs both values up front. Passing null replaces the
	 * empty-string defaults.
	 */
	public OrderPK(String orderNumber, String itemNumber) {
	this.orderNumber = orderNumber;
	this.itemNumber = itemNumber; }

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	/**
	 * Blank tests use trim() but append the untrimmed text. For example, "A100" and "3" give
	 * "A100.3", "A100" and "" give "A100", and a null or blank order number gives "" even when an
	 * item number is set.
	 */
	public String getRefDocString() {
		String value = "";
		if(this.orderNumber != null && !this.orderNumber.trim().equals("")) 
		{
			value = this.orderNumber;
			if(this.itemNumber != null && !this.itemNumber.trim().equals("")) 
			{
				value += "." + this.itemNumber;
			}
		}
		return value;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
				.append("orderNumber", getOrderNumber())
				.append("itemNumber", getItemNumber())
				.toString();
	}

	/**
	 * The identity check returns early when an object is compared with itself; otherwise both
	 * numbers must match, null matching null.
	 */
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof OrderPK))
			return false;
		OrderPK castOther = (OrderPK) other;
		return new EqualsBuilder()
				.append(this.getOrderNumber(), castOther.getOrderNumber())
				.append(this.getItemNumber(), castOther.getItemNumber())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
				.append(getOrderNumber())
				.append(getItemNumber())
				.toHashCode();
	}

}
