/*
 * Identifies a part by its PartPK key plus a source label that defaults to "INVENTORY". Equality
 * and hashing use the key and the label with case ignored, while compareTo orders by part number,
 * then type, then label with case kept. So ordering can separate two parts that equals treats as
 * the same.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BB2Part implements Serializable, Comparable<BB2Part> {
    private PartPK partPk;
    private String partFrom = "INVENTORY";


    /**
     * partPk stays null, so getPartNumber, getPartType and toString throw NullPointerException
     * until setPartPk is called.
     */
    public BB2Part() {
    }

    /**
     * Keeps the default label "INVENTORY".
     */
    public BB2Part(PartPK partPk) {
        this.partPk = partPk;
    }

    public BB2Part(PartPK partPk, String partFrom) {
        this.partPk = partPk;
        this.partFrom = partFrom;
    }

    public BB2Part(String partNumber, String partType, String partFrom) {
        // Builds the key here, so callers need not create a PartPK themselves.
        partPk = new PartPK(partNumber, partType);
        this.partFrom = partFrom;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    /**
     * Delegates to the key; throws NullPointerException when partPk is null.
     */
    public String getPartNumber() {
        return partPk.getPartNumber();
    }

    public String getPartType() {
        return partPk.getPartType();
    }

    @Override
    public String toString() {
        // For example "P100,RAW,INVENTORY".
        return getPartNumber() + "," + getPartType() + "," + getPartFrom();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BB2Part)) return false;
        BB2Part castOther = (BB2Part) other;
        // A null partFrom stays null, as in hashCode.
        return new EqualsBuilder()
                .append(this.getPartPk(), castOther.getPartPk())
                .append(this.getPartFrom() == null ? null : this.getPartFrom().toUpperCase(),
                        castOther.getPartFrom() == null ? null : castOther.getPartFrom().toUpperCase())
                .isEquals();
    }

    @Override
    public int hashCode() {
        // partFrom is compared case-insensitively in equals
        return new HashCodeBuilder()
                .append(getPartPk()).append(getPartFrom() == null ? null : getPartFrom().toUpperCase())
                .toHashCode();
    }

    @Override
    public int compareTo(BB2Part other) {
        // The same reference returns 0 before any getter runs; a null other returns 1, so null
        // sorts first.
        if (this == other)
            return 0;
        if (other == null)
            return 1;

        // The label comparison keeps case, so "inventory" and "INVENTORY" give a nonzero result
        // though equals returns true.
        return new CompareToBuilder()
                .append(this.getPartNumber(), other.getPartNumber())
                .append(this.getPartType(), other.getPartType())
                .append(this.getPartFrom(), other.getPartFrom())
                .toComparison();
    }

}
