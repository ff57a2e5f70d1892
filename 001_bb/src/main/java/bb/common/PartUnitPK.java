/*
 * Forms a composite key of part number, part type and unit. It is built either empty through
 * setters or from a PartPK plus a unit. equals and hashCode use the same three fields, so equal
 * keys always hash alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the part unit; equal when all its fields are equal.
 */
public class PartUnitPK implements Serializable {

    /**
     * Null after the no-arg constructor; null fields compare equal to null in equals.
     */
    private String partNumber;
    private String partType;
    private String unit;

    public PartUnitPK() {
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

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Copies number and type out of partPk at construction, so later changes to partPk don't reach
     * this key. A null partPk throws NullPointerException on the first getter call.
     */
    public PartUnitPK(PartPK partPk, String unit) {
        this.partNumber = partPk.getPartNumber();
        this.partType = partPk.getPartType();
        this.unit = unit;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("partNumber", getPartNumber())
            .append("partType", getPartType())
            .append("unit", getUnit())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartUnitPK)) return false;
        PartUnitPK castOther = (PartUnitPK) other;
        return new EqualsBuilder()
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .append(this.getUnit(), castOther.getUnit())
            .isEquals();
    }

    /**
     * Changing a field after the key is in a hashed collection changes this value, so the entry is
     * lost to lookups.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPartNumber())
            .append(getPartType())
            .append(getUnit())
            .toHashCode();
    }
}
