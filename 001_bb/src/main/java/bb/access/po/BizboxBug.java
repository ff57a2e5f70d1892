/*
 * Bug record whose only state is a string id, which toString, equals and hashCode all use.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent bizbox bug; PVFactory copies it to and from BizboxBugVO.
 */
public class BizboxBug extends PO implements Serializable {

    /**
     * Empty by default, so two new instances compare equal and hash alike until their ids are set.
     */
    private String id = "";

    public BizboxBug() {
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
     * Compares ids with null handling, so two instances whose ids were both set to null are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof BizboxBug)) return false;
        BizboxBug castOther = (BizboxBug) other;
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
