/*
 * Links an engineering group and a user through an EngGroupUserPK that carries the whole identity;
 * no other state is kept.
 */
package bb.access.po;

import bb.common.EngGroupUserPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent eng group user; PVFactory copies it to and from EngGroupUserVO.
 */
public class EngGroupUser extends PO implements Serializable {

    private EngGroupUserPK pk;

    public EngGroupUser() {
    }

    public EngGroupUserPK getPk() {
        return this.pk;
    }

    public void setPk(EngGroupUserPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Returns false for null or for any object that is not an EngGroupUser. Otherwise equality
     * follows the keys' own equals, so null keys on both sides count as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EngGroupUser)) return false;
        EngGroupUser castOther = (EngGroupUser) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
