/*
 * Identifies one bug changes info record by its string id, with equality, hashing and toString all
 * driven by that id.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the bizbox bug changes info, copied to and from bb.access.po.BizboxBugChangesInfo by PVFactory.
 */
public class BizboxBugChangesInfoVO extends VO implements Serializable {

    /**
     * Defaults to empty, so two freshly built instances are equal and share a hash code until an
     * id is set; changing the id of an object already held in a hash set or used as a map key
     * leaves it in the wrong bucket.
     */
    private String id = "";

    public BizboxBugChangesInfoVO() {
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
        if (!(other instanceof BizboxBugChangesInfoVO)) return false;
        BizboxBugChangesInfoVO castOther = (BizboxBugChangesInfoVO) other;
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
