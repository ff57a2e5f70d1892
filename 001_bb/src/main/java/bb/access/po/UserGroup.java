/*
 * Holds a user group with an id, an owner and a global field, all strings. Identity rests on id
 * alone for equals, hashCode and toString.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent user group; PVFactory copies it to and from UserGroupVO.
 */
public class UserGroup extends PO implements Serializable {

    /**
     * All three fields default to the empty string. Two new groups therefore share the id "" and
     * compare equal until an id is set.
     */
    private String id = "";
    private String owner = "";
    private String global = "";

    public UserGroup() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getGlobal() {
        return this.global;
    }

    public void setGlobal(String global) {
        this.global = global;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Returns false for null or a non-UserGroup. The id decides equality, and the owner and global
     * fields play no part.
     */
    public boolean equals(Object other) {
        if (!(other instanceof UserGroup)) return false;
        UserGroup castOther = (UserGroup) other;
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
