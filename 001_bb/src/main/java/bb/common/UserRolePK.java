/*
 * Composite key pairing a user name with a role id; both fields feed equals and hashCode in the
 * same order, so the key works as a map or set key, and toString prints both.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the user role; equal when all its fields are equal.
 */
public class UserRolePK implements Serializable {

    private String userName;
    private String roleId;

    /**
     * Leaves both fields null until the setters run; two such empty keys still compare equal,
     * because EqualsBuilder treats a pair of nulls as equal.
     */
    public UserRolePK() {
    }

    /**
     * Sets both parts at once, e.g. new UserRolePK("u1", "r1") equals any other key holding the
     * same two values.
     */
    public UserRolePK(String userName, String roleId) {
        this.userName = userName;
        this.roleId = roleId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("userName", getUserName())
            .append("roleId", getRoleId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof UserRolePK)) return false;
        UserRolePK castOther = (UserRolePK) other;
        return new EqualsBuilder()
            .append(this.getUserName(), castOther.getUserName())
            .append(this.getRoleId(), castOther.getRoleId())
            .isEquals();
    }

    /**
     * Appends userName then roleId, the same fields equals compares, so equal keys always share a
     * hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getUserName())
            .append(getRoleId())
            .toHashCode();
    }
}
