/*
 * Composite key for a part drawing record, made of part number, type, source and language.
 * Equality and hashing use all four fields exactly as stored. PartDwfAgent fills it with trimmed,
 * upper-cased values, except language, which is only trimmed.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartDwfPK implements Serializable {

    /**
     * Only partFrom has a default; the other three fields start null.
     */
    private String partNumber;

    private String partType;

    private String partFrom = "INVENTORY"; // 默认值，避免为null

    private String language;

    public PartDwfPK() {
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

    public String toString() {
        return new ToStringBuilder(this).append("partNumber", getPartNumber())
                .append("partType", getPartType())
                .append("partFrom", getPartFrom())
                .append("language", getLanguage())
                .toString();
    }

    /**
     * Fields compare exactly and case-sensitively, and two nulls in the same position count as
     * equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartDwfPK)) {
            return false;
        }
        PartDwfPK castOther = (PartDwfPK) other;
        return new EqualsBuilder().append(this.getPartNumber(), castOther.getPartNumber())
                .append(this.getPartType(), castOther.getPartType())
                .append(this.getPartFrom(), castOther.getPartFrom())
                .append(this.getLanguage(), castOther.getLanguage())
                .isEquals();
    }

    /**
     * Appends the fields in the same order as equals, so equal keys always hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPartNumber())
                .append(getPartType())
                .append(getPartFrom())
                .append(getLanguage())
                .toHashCode();
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
