/*
 * Forms a composite key of part number and part type only. equals and hashCode are built from the
 * same two getters, so equal keys hash alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the part list price; equal when all its fields are equal.
 */
public class PartListPricePK implements Serializable {

    /**
     * Both fields are null after the no-arg constructor, and two keys that are both null in a
     * field count as equal there.
     */
    private String partNumber;
    private String partType;

    public PartListPricePK() {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("partNumber", getPartNumber())
            .append("partType", getPartType())
            .toString();
    }

    /**
     * There is no partFrom field, so the key tells parts apart only by number and type: ("A", "T")
     * equals ("A", "T") whatever else the caller holds.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PartListPricePK)) return false;
        PartListPricePK castOther = (PartListPricePK) other;
        return new EqualsBuilder()
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .isEquals();
    }

    /**
     * Mutating a field after the key is stored in a hashed collection changes this value and hides
     * the entry from lookups.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPartNumber())
            .append(getPartType())
            .toHashCode();
    }
}
