/*
 * Holds a three-part composite key of invoiceNumber, salesOrderItemNumber and ii, with equality,
 * hashing and text form all covering the three parts so keys can be used in hash-based lookups.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountsReceivableItemManufacturerPK implements Serializable {

	private String invoiceNumber;
    private String salesOrderItemNumber;
    private Short ii;

    
    
    /**
     * Takes ii as a primitive short that is autoboxed to Short, so this constructor cannot give a
     * null ii, though setIi can still store null.
     */
    public AccountsReceivableItemManufacturerPK(String invoiceNumber,
			String salesOrderItemNumber, short ii) {
		super();
		this.invoiceNumber = invoiceNumber;
		this.salesOrderItemNumber = salesOrderItemNumber;
		this.ii = ii;
	}

	/**
	 * Leaves all three parts null until the setters are called.
	 */
	public AccountsReceivableItemManufacturerPK() {
	}

	public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getSalesOrderItemNumber() {
        return salesOrderItemNumber;
    }

    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }

    public Short getIi() {
        return ii;
    }

    public void setIi(Short ii) {
        this.ii = ii;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("invoiceNumber", getInvoiceNumber())
            .append("salesOrderItemNumber", getSalesOrderItemNumber())
            .append("ii", getIi())
            .toString();
    }

    /**
     * All three parts must match; EqualsBuilder compares them with equals and treats two nulls as
     * equal, so ("A","1",2) built twice gives equal keys while ("A","1",3) differs.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof AccountsReceivableItemManufacturerPK) ) return false;
        AccountsReceivableItemManufacturerPK castOther = (AccountsReceivableItemManufacturerPK) other;
        return new EqualsBuilder()
            .append(this.getInvoiceNumber(), castOther.getInvoiceNumber())
            .append(this.getSalesOrderItemNumber(), castOther.getSalesOrderItemNumber())
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes the same three parts in the same order as equals, so equal keys always share a hash
     * code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getInvoiceNumber())
            .append(getSalesOrderItemNumber())
            .append(getIi())
            .toHashCode();
    }

}
