/*
 * Holds a use type code for a part, with a description. toString, equals and hashCode all depend
 * on useType alone. Every field starts null, not empty, so getters on a fresh VO return null.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the part use type, copied to and from bb.access.po.PartUseType by PVFactory.
 */
public class PartUseTypeVO extends VO implements Serializable {

    /**
     * The only identity field; while it is null, any two VOs compare equal.
     */
    private String useType;
    private String partNumber;
    private String partType;
    private String partFrom;
    private String description;

    public PartUseTypeVO() {
    }

    public String getUseType() {
        return this.useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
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

    public String getDescription() {
        return this.description;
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
     * The part fields are ignored, so the same use type attached to two different parts gives
     * equal VOs. ("X", part "A") equals ("X", part "B"), and a HashSet would hold only one of
     * them.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PartUseTypeVO)) return false;
        PartUseTypeVO castOther = (PartUseTypeVO) other;
        return new EqualsBuilder()
            .append(this.getUseType(), castOther.getUseType())
            .isEquals();
    }

    /**
     * Hashes useType alone to match equals, so equal VOs share a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getUseType())
            .toHashCode();
    }
}
