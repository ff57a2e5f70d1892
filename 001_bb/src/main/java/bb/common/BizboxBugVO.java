/*
 * Models one bug by its string id; the id alone decides equals, hashCode and toString.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the bizbox bug, copied to and from bb.access.po.BizboxBug by PVFactory.
 */
public class BizboxBugVO extends VO implements Serializable {

    private String id = "";

    public BizboxBugVO() {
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
        if (!(other instanceof BizboxBugVO)) return false;
        BizboxBugVO castOther = (BizboxBugVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Setting a new id after the object is stored in a HashSet or used as a map key changes its
     * hash code, so lookups then miss it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
