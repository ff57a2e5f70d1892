/*
 * Pairs an id with a location string; the id alone drives equality, hashing and the printed form.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent department location for backflush; PVFactory copies it to and from DepartmentLocationForBackflushVO.
 */
public class DepartmentLocationForBackflush extends PO implements Serializable {

    private String location = "";
    /**
     * Starts as "", so every fresh instance carries the same id and equals every other one until
     * setId is called.
     */
    private String id = "";

    public DepartmentLocationForBackflush() {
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

    /**
     * Compares ids by string content and ignores location, so two entries with the same id and
     * different locations are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof DepartmentLocationForBackflush)) return false;
        DepartmentLocationForBackflush castOther = (DepartmentLocationForBackflush) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
