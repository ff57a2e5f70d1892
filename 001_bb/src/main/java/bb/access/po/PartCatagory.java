/*
 * Wraps a single key object and nothing else, so every behaviour reduces to that key: the
 * accessors read and replace it, and equals, hashCode and toString all delegate to getPk().
 */
package bb.access.po;

import bb.common.PartCatagoryPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent part category, a big and a small category held in its key.
 */
public class PartCatagory extends PO implements Serializable {

    private PartCatagoryPK pk;

    public PartCatagory() {
    }

    public PartCatagoryPK getPk() {
        return this.pk;
    }

    public void setPk(PartCatagoryPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Two instances whose keys are both null compare equal, because EqualsBuilder treats two null
     * references as the same; the instanceof test also lets a subclass instance match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PartCatagory)) return false;
        PartCatagory castOther = (PartCatagory) other;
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
