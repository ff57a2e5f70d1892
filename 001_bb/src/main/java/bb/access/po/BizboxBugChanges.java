/*
 * Record whose only state is a string id; that id alone drives toString, equals and hashCode.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent bizbox bug changes; PVFactory copies it to and from BizboxBugChangesVO.
 */
public class BizboxBugChanges extends PO implements Serializable {

    /**
     * Empty rather than null by default, so two new instances are equal until different ids are
     * assigned.
     */
    private String id = "";

    public BizboxBugChanges() {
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
     * Matches on id only; hashCode reads the same field, which keeps the two consistent.
     */
    public boolean equals(Object other) {
        if (!(other instanceof BizboxBugChanges)) return false;
        BizboxBugChanges castOther = (BizboxBugChanges) other;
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
