/*
 * Four-part key for one priced item of a contract, made of contract number, part number, part type
 * and part from. equals, hashCode and toString each walk the four fields in that same order, so
 * keys built from identical values always match as map or set keys.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the vendor contract price item; equal when all its fields are equal.
 */
public class VendorContractPriceItemPK implements Serializable {

    /**
     * All four fields start null, as there is only a no-arg constructor; a key holds a value only
     * after each setter has run, although two all-null keys still compare equal.
     */
    private String contractNumber;
    private String partNumber;
    private String partType;
    private String partFrom;

    public VendorContractPriceItemPK() {
    }

    public String getContractNumber() {
        return this.contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("contractNumber", getContractNumber())
            .append("partNumber", getPartNumber())
            .append("partType", getPartType())
            .append("partFrom", getPartFrom())
            .toString();
    }

    /**
     * EqualsBuilder stops comparing once a pair differs, so a key differing only in partFrom fails
     * at the last step; all four must match for true.
     */
    public boolean equals(Object other) {
        if (!(other instanceof VendorContractPriceItemPK)) return false;
        VendorContractPriceItemPK castOther = (VendorContractPriceItemPK) other;
        return new EqualsBuilder()
            .append(this.getContractNumber(), castOther.getContractNumber())
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .append(this.getPartFrom(), castOther.getPartFrom())
            .isEquals();
    }

    /**
     * Hashes the same four fields equals reads, so equal keys land in the same bucket; changing a
     * field after the key is put in a HashMap changes its hash, and the entry can no longer be
     * found by lookup.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getContractNumber())
            .append(getPartNumber())
            .append(getPartType())
            .append(getPartFrom())
            .toHashCode();
    }
}
