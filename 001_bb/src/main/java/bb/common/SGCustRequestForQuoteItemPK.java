/*
 * Holds the two-part key of a request-for-quote line item: the request number plus the item number
 * within it. Equality, hash code and text form all use both fields in the same order. An item is
 * identified only by the pair, never by its item number alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Primary Key class for a record in the CRFQ Line Items table.
 * 
 */
public class SGCustRequestForQuoteItemPK implements Serializable {

    private String crfqNumber;
    private String crfqItemNumber;

    /**
     * @param crfqNumber
     * @param crfqItemNumber
     * @stereotype constructor
     */
    public SGCustRequestForQuoteItemPK(String crfqNumber, String crfqItemNumber) {
        this.crfqNumber = crfqNumber;
        this.crfqItemNumber = crfqItemNumber;
    }

    /**
     * @stereotype constructor
     */
    public SGCustRequestForQuoteItemPK() {

    }

    public String getCrfqNumber() {
        return crfqNumber;
    }

    public void setCrfqNumber(String crfqNumber) {
        this.crfqNumber = crfqNumber;
    }

    /**
     * The item number is a String compared as text, so "01" and "1" are different item numbers.
     */
    public String getCrfqItemNumber() {
        return crfqItemNumber;
    }

    public void setCrfqItemNumber(String crfqItemNumber) {
        this.crfqItemNumber = crfqItemNumber;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return new ToStringBuilder(this).append("crfqNumber", getCrfqNumber()).append("crfqItemNumber", getCrfqItemNumber()).toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object other) {
        // Reference check first, then the type check, which also rejects null; the fields are then
        // compared with null-safe equality.
        if (this == other) return true;
        if ((other instanceof SGCustRequestForQuoteItemPK) == false) return false;
        SGCustRequestForQuoteItemPK castOther = (SGCustRequestForQuoteItemPK)other;
        return new EqualsBuilder().append(this.getCrfqNumber(), castOther.getCrfqNumber()).append(this.getCrfqItemNumber(), castOther.getCrfqItemNumber()).isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Built from the same two fields as equals, so equal keys always hash alike.
        return new HashCodeBuilder().append(this.getCrfqNumber()).append(this.getCrfqItemNumber()).toHashCode();
    }

}
