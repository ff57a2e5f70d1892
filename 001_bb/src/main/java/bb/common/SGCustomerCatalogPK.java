/*
 * Holds the four-string composite key of a customer catalog record (customer, part number, part
 * type and part source), with value semantics for comparison and hashing. It mirrors
 * SGCategoryCatalogPK field for field, except that the first component is a customer rather than a
 * category. Equals, hashCode and toString all read the four fields in one order through the
 * getters.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Primary Key class for a record in the CustomerCatalog table.
 * 
 */
public class SGCustomerCatalogPK implements Serializable {
    private String customer;
    private String partNumber;
    private String partType;
    private String partFrom;

    /**
     * @param customer
     * @param partNumber
     * @param partType
     * @param partFrom
     * @stereotype constructor
     */
    public SGCustomerCatalogPK(String customer, String partNumber, String partType, String partFrom) {
        this.customer = customer;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
    }

    /**
     * Defaults partFrom to "INVENTORY", so ("C1", "P1", "T") equals ("C1", "P1", "T",
     * "INVENTORY"). A key from the no-argument constructor has all four fields null and matches
     * only another all-null key.
     */
    public SGCustomerCatalogPK(String customer, String partNumber, String partType) {
        this(customer, partNumber, partType, "INVENTORY");
    }

    /**
     * @stereotype constructor
     */
    public SGCustomerCatalogPK() {

    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return new ToStringBuilder(this).append("customer", getCustomer()).append("partNumber", getPartNumber()).append("partType", getPartType()).append("partFrom", getPartFrom()).toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof SGCustomerCatalogPK) == false) return false;
        SGCustomerCatalogPK castOther = (SGCustomerCatalogPK)other;
        // Fields are compared in turn with null-safe equality. A null partFrom does not match
        // "INVENTORY", so a three-argument key and a four-argument key passed null can differ only
        // in that field.
        return new EqualsBuilder().append(this.getCustomer(), castOther.getCustomer()).append(this.getPartNumber(), castOther.getPartNumber()).append(this.getPartType(), castOther.getPartType())
                .append(this.getPartFrom(), castOther.getPartFrom()).isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Must list exactly the fields used in equals; adding a key component means adding it in
        // both places.
        return new HashCodeBuilder().append(this.getCustomer()).append(this.getPartNumber()).append(this.getPartType()).append(this.getPartFrom()).toHashCode();
    }

}
