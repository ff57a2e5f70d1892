/*
 * Composite key for one traceable-category entry of a part, made of part number, part type and an
 * item number. equals and hashCode both cover all three fields, so keys built separately from the
 * same values match in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartTraceableCategoryPK implements Serializable {

    private String partNumber;
    private String partType;
    private Short traceableCategoryItem;

    /**
     * No argument is checked, so any of the three may be null; a null field matches only another
     * null in that position.
     */
    public PartTraceableCategoryPK(String number, String type, Short item) {
        this.partNumber = number;
        this.partType = type;
        this.traceableCategoryItem = item;
    }

    public PartTraceableCategoryPK() {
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

    public void setPartType(String type) {
        this.partType = type;
    }

    public Short getTraceableCategoryItem() {
        return this.traceableCategoryItem;
    }

    public void setTraceableCategoryItem(Short item) {
        this.traceableCategoryItem = item;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("partNumber", getPartNumber())
                .append("partType", getPartType())
                .append("traceableCategoryItem", getTraceableCategoryItem())
                .toString();
    }

    /**
     * Fields are compared with equals, so a key built from "P1", "A", (short) 1 equals another
     * built from the same values even when the Short objects differ. It does not equal a key with
     * item 2.
     */
    public boolean equals(Object other) {
        if ((this == other)) return true;
        if ((other == null)) return false;
        if (!(other instanceof PartTraceableCategoryPK)) return false;
        PartTraceableCategoryPK castOther = (PartTraceableCategoryPK) other;
        return new EqualsBuilder()
                .append(this.getPartNumber(), castOther.getPartNumber())
                .append(this.getPartType(), castOther.getPartType())
                .append(this.getTraceableCategoryItem(), castOther.getTraceableCategoryItem())
                .isEquals();
    }

    /**
     * Changing a field after the key is put in a HashSet, or used as a HashMap key, changes this
     * hash and makes the entry unfindable there.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getPartNumber())
                .append(this.getPartType())
                .append(this.getTraceableCategoryItem())
                .toHashCode();
    }
}
