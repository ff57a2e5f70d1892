/*
 * Pairs a critical level code with a description; the code alone drives equals, hashCode and
 * toString.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the vendor critical level, copied to and from bb.access.po.VendorCriticalLevel by PVFactory.
 */
public class VendorCriticalLevelVO extends VO implements Serializable {

    /**
     * Starts as "", so objects created without a code all compare equal and share one hash code.
     */
    private String criticalLevel = "";
    private String description = "";

    public VendorCriticalLevelVO() {
    }

    public String getCriticalLevel() {
        return this.criticalLevel;
    }

    public void setCriticalLevel(String criticalLevel) {
        this.criticalLevel = criticalLevel;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("criticalLevel", getCriticalLevel())
            .toString();
    }

    /**
     * Rejects null and other types, then compares criticalLevel with String equals; description is
     * ignored, so ("HIGH", "x") equals ("HIGH", "y").
     */
    public boolean equals(Object other) {
        if (!(other instanceof VendorCriticalLevelVO)) return false;
        VendorCriticalLevelVO castOther = (VendorCriticalLevelVO) other;
        return new EqualsBuilder()
            .append(this.getCriticalLevel(), castOther.getCriticalLevel())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCriticalLevel())
            .toHashCode();
    }
}
