/*
 * Holds only a string id, and that id is the sole input to toString, equals and hashCode.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent bizbox bug changes info; PVFactory copies it to and from BizboxBugChangesInfoVO.
 */
public class BizboxBugChangesInfo extends PO implements Serializable {

    /**
     * Defaults to "", so two new instances are equal and share a hash code until given different
     * ids.
     */
    private String id = "";

    public BizboxBugChangesInfo() {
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
     * Returns false for null or any non-BizboxBugChangesInfo, otherwise compares ids with null
     * handling.
     */
    public boolean equals(Object other) {
        if (!(other instanceof BizboxBugChangesInfo)) return false;
        BizboxBugChangesInfo castOther = (BizboxBugChangesInfo) other;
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
