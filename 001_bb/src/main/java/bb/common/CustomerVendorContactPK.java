/*
 * Composite key pairing an id with a Short item number; equals and hashCode both use the two
 * fields, so keys built separately with the same pair are interchangeable as set members or map
 * keys.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the customer vendor contact; equal when all its fields are equal.
 */
public class CustomerVendorContactPK implements Serializable {

    /**
     * Both fields start null, unlike the value objects that default to empty strings; two unset
     * keys compare equal.
     */
    private String id;
    private Short item;

    public CustomerVendorContactPK() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Short getItem() {
        return this.item;
    }

    public void setItem(Short item) {
        this.item = item;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .append("item", getItem())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CustomerVendorContactPK)) return false;
        CustomerVendorContactPK castOther = (CustomerVendorContactPK) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .append(this.getItem(), castOther.getItem())
            .isEquals();
    }

    public int hashCode() {
        // Combines in append order, so id null and item null give (17×37+0)×37+0 = 23273; keys
        // that are equal always hash alike.
        return new HashCodeBuilder()
            .append(getId())
            .append(getItem())
            .toHashCode();
    }
}
