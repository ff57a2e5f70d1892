/*
 * Holds a user group's id, owner and global values; equality, hashing and the printed form use id
 * alone, so two groups with the same id but different owners compare equal and collapse to one
 * entry in a hash set.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the user group, copied to and from bb.access.po.UserGroup by PVFactory.
 */
public class UserGroupVO extends VO implements Serializable {

    /**
     * Defaults to the empty string, so groups made without an id all equal one another.
     */
    private String id = "";
    private String owner = "";
    private String global = "";

    public UserGroupVO() {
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
     * A null or non-UserGroupVO argument fails the instanceof test and returns false;
     * EqualsBuilder then compares the ids with equals, treating two null ids as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof UserGroupVO)) return false;
        UserGroupVO castOther = (UserGroupVO) other;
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
