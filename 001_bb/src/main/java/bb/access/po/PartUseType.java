/*
 * Ties a use type to the part it applies to, by part number, type and origin, together with a
 * description. Equality, hash code and string form use useType alone. Two records for different
 * parts that share a use type are therefore equal, and a Set keeps only one of them.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Represents a part usage profile.
 */
public class PartUseType extends PO implements Serializable {
    

    private String partNumber;
    private String partType;
    private String partFrom;
    private String useType;
    private String description;

    public PartUseType() {
       
    }

    /**
     * Sets four of the five fields and leaves description null. useType comes first, before the
     * part fields, so mixing up argument order silently stores the wrong values.
     */
    public PartUseType(String useType, String partNumber, String partType, String partFrom) {
        this.useType = useType;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("useType", getUseType())
            .toString();
    }

    /**
     * Compares useType only. Part number, type, origin and description are ignored, and a null
     * useType on both sides counts as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartUseType) ) return false;
        PartUseType castOther = (PartUseType) other;
        return new EqualsBuilder()
            .append(this.getUseType(), castOther.getUseType())
            .isEquals();
    }

    /**
     * Hashes useType alone to stay consistent with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getUseType())
            .toHashCode();
    }

}
