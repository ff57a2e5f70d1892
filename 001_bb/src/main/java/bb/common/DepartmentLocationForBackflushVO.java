/*
 * Pairs an id with a location string; only the id takes part in equals, hashCode and toString.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the department location for backflush, copied to and from bb.access.po.DepartmentLocationForBackflush by PVFactory.
 */
public class DepartmentLocationForBackflushVO extends VO implements Serializable {

    /**
     * Not part of equality, so two objects with the same id but different locations are equal and
     * collapse to one entry in a hash set.
     */
    private String location = "";
    private String id = "";

    public DepartmentLocationForBackflushVO() {
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof DepartmentLocationForBackflushVO)) return false;
        DepartmentLocationForBackflushVO castOther = (DepartmentLocationForBackflushVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Hashes only the id to stay in step with equals; an id of "A" gives 17 * 37 + 65 = 694.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
