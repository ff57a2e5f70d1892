/*
 * Holds one message record tied to a request number and a vendor, with a validate code, a date,
 * comments, a status and a raw set of items, all as plain get/set properties on top of PO.
 * Identity rests on rfqMessageNumber alone: equals, hashCode and toString each read only that
 * field, so every other field can change without altering how instances compare or hash.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RfqMessage extends PO implements Serializable
{
    /**
     * Sole identity key, with no initializer like every field here, so it is null until set. Two
     * messages whose numbers are both null therefore compare equal.
     */
    private String rfqMessageNumber;
    private String rfqNumber;
    private String vendorId;
    private String validateCode;
    private Date rfqMessageDate;
    private String comments;
    private String status;
    /**
     * Untyped Set with no initializer, so getItems returns null until setItems runs and callers
     * must check before iterating.
     */
    private Set items;
    
    public RfqMessage() {
        super();
    }

    public String getRfqMessageNumber() {
        return rfqMessageNumber;
    }

    public void setRfqMessageNumber(String rfqMessageNumber) {
        this.rfqMessageNumber = rfqMessageNumber;
    }

    public Date getRfqMessageDate() {
        return rfqMessageDate;
    }

    public void setRfqMessageDate(Date rfqMessageDate) {
        this.rfqMessageDate = rfqMessageDate;
    }

    public String getRfqNumber() {
        return rfqNumber;
    }

    public void setRfqNumber(String rfqNumber) {
        this.rfqNumber = rfqNumber;
    }
    
    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
 
	public String toString() {
        return new ToStringBuilder(this).append("RequestForQuoteMessageNumber", getRfqMessageNumber()).toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof RfqMessage) ) return false;
        RfqMessage castOther = (RfqMessage) other;
        // EqualsBuilder compares the two numbers with String.equals, so distinct instances
        // carrying "A1" match. A subclass instance also passes the instanceof test.
        return new EqualsBuilder().append(this.getRfqMessageNumber(), castOther.getRfqMessageNumber()).isEquals();
    }

    public int hashCode() {
        // Built from the same single field as equals, which keeps the two consistent. Changing the
        // number while the message sits in a HashSet leaves it stored under its old hash, so
        // lookups for it miss.
        return new HashCodeBuilder().append(getRfqMessageNumber()).toHashCode();
    }

	/**
	 * @return Returns the items.
	 */
	public Set getItems() {
		return items;
	}
	/**
	 * @param items The items to set.
	 */
	public void setItems(Set items) {
		this.items = items;
	}

    /**
     * @return status
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return comments
     */
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
