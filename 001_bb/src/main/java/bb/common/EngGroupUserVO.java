/*
 * Represents an eng group user record carried only as a composite key, with equality, hash and
 * text form all derived from that key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the eng group user, copied to and from bb.access.po.EngGroupUser by PVFactory.
 */
public class EngGroupUserVO extends VO implements Serializable {

    private EngGroupUserPK pk;

    public EngGroupUserVO() {
    }

    public EngGroupUserPK getPk() {
        return this.pk;
    }

    /**
     * Replacing the key changes the hash, so an instance that is already in a HashSet can no
     * longer be found there after this is called.
     */
    public void setPk(EngGroupUserPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof EngGroupUserVO)) return false;
        EngGroupUserVO castOther = (EngGroupUserVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * With a key whose hashCode is h, the result is 17 * 37 + h, which is 629 + h.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
