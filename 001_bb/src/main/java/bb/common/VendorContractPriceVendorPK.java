/*
 * Two-part key tying a contract number to an id; both parts are compared in equals, hashed in
 * hashCode and printed in toString, in the same order each time.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the vendor contract price vendor; equal when all its fields are equal.
 */
public class VendorContractPriceVendorPK implements Serializable {

    /**
     * Both fields start null; with only a no-arg constructor, callers must set each one before the
     * key holds a value.
     */
    private String contractNumber;
    private String id;

    public VendorContractPriceVendorPK() {
    }

    public String getContractNumber() {
        return this.contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("contractNumber", getContractNumber())
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof VendorContractPriceVendorPK)) return false;
        VendorContractPriceVendorPK castOther = (VendorContractPriceVendorPK) other;
        return new EqualsBuilder()
            .append(this.getContractNumber(), castOther.getContractNumber())
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Draws on the same two fields equals compares, so equal keys always share a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getContractNumber())
            .append(getId())
            .toHashCode();
    }
}
