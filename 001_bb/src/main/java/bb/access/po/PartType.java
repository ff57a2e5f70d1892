/*
 * Holds a part type record as three text fields (partType, description, id), each starting as a
 * non-null string. Identity rests solely on id: equals, hashCode and toString all read it, so the
 * other two fields never affect comparison or hashing.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent part type; PVFactory copies it to and from PartTypeVO.
 */
public class PartType extends PO implements Serializable {

    private String partType = "";
    private String description = "";
    /**
     * Sole key for equality and hashing; changing it while the object sits in a hash-based set or
     * map leaves it filed under its old hash code, so lookups and removals stop finding it.
     */
    private String id = "";

    public PartType() {
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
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
        if (!(other instanceof PartType)) return false;
        PartType castOther = (PartType) other;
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
