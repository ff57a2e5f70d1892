/*
 * Wraps a single composite key, UserRolePK, as a bean. It can be built empty and filled through
 * setPk, or built with the key at once.
 */
package bb.access.po;

import bb.common.UserRolePK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent user role; PVFactory copies it to and from UserRoleVO.
 */
public class UserRole extends PO implements Serializable {

    private UserRolePK pk;

    public UserRole() {
    }

    /**
     * Stores the given key as is, without checking it. Passing null gives the same state as the
     * no-argument constructor.
     */
    public UserRole(UserRolePK pk) {
        this.pk = pk;
    }

    public UserRolePK getPk() {
        return this.pk;
    }

    public void setPk(UserRolePK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Delegates to UserRolePK.equals through EqualsBuilder, so the meaning of equality lives in
     * that key class. Two null keys are equal, and one null key against a non-null key is not.
     */
    public boolean equals(Object other) {
        if (!(other instanceof UserRole)) return false;
        UserRole castOther = (UserRole) other;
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
