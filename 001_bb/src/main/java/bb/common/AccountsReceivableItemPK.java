/*
 * Forms a two-part composite key from invoiceNumber and invoiceItemNumber, with equals and
 * hashCode over both parts and a dotted text form.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AccountsReceivableItemPK implements Serializable {

	private String invoiceNumber;
	
	private String invoiceItemNumber;
	
	public AccountsReceivableItemPK(String invoiceNumber,
			String invoiceItemNumber) {
		super();
		this.invoiceNumber = invoiceNumber;
		this.invoiceItemNumber = invoiceItemNumber;
	}

	public AccountsReceivableItemPK() {
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getInvoiceItemNumber() {
		return invoiceItemNumber;
	}

	public void setInvoiceItemNumber(String invoiceItemNumber) {
		this.invoiceItemNumber = invoiceItemNumber;
	}
	
	/**
	 * Joins the parts with a dot, so invoice "INV7" and item "2" give "INV7.2"; a null part
	 * appears as the text null.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.invoiceNumber);
		sb.append(".");
		sb.append(this.invoiceItemNumber);
		return sb.toString();
	}
	

	/**
	 * Both parts must match under equals, and two nulls count as equal, so two keys made with the
	 * no-argument constructor are equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AccountsReceivableItemPK))
			return false;
		AccountsReceivableItemPK castOther = (AccountsReceivableItemPK) other;

		return new EqualsBuilder().append(this.getInvoiceNumber(),
				castOther.getInvoiceNumber()).append(
				this.getInvoiceItemNumber(), castOther.getInvoiceItemNumber())
				.isEquals();
	}

	/**
	 * Hashes both parts in the same order as equals, keeping equal keys in the same hash bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getInvoiceNumber()).append(
				getInvoiceItemNumber()).toHashCode();
	}	
}
