/*
 * Forms a four-field composite key of partNumber, partType, partFrom and itemNumber, with no other
 * state. equals and hashCode read the same four getters in the same order, so equal keys always
 * hash the same and the class can serve as a map key or set element.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the part inspection; equal when all its fields are equal.
 */
public class PartInspectionPK implements Serializable {

    /**
     * All four fields start null with the no-arg constructor. EqualsBuilder counts null as equal
     * to null, so two empty keys match.
     */
    private String partNumber;
    private String partType;
    private String partFrom;
    private String itemNumber;

    public PartInspectionPK() {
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

    public String getItemNumber() {
        return this.itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("partNumber", getPartNumber())
            .append("partType", getPartType())
            .append("partFrom", getPartFrom())
            .append("itemNumber", getItemNumber())
            .toString();
    }

    /**
     * A key matches only if all four fields match: ("A", "T", "F", "1") and ("A", "T", "F", "2")
     * differ by item number alone and are unequal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PartInspectionPK)) return false;
        PartInspectionPK castOther = (PartInspectionPK) other;
        return new EqualsBuilder()
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .append(this.getPartFrom(), castOther.getPartFrom())
            .append(this.getItemNumber(), castOther.getItemNumber())
            .isEquals();
    }

    /**
     * Changing any field of a key already stored in a HashMap or HashSet changes this value, so
     * the entry can no longer be found.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPartNumber())
            .append(getPartType())
            .append(getPartFrom())
            .append(getItemNumber())
            .toHashCode();
    }
}
