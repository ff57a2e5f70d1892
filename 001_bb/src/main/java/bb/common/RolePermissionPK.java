/*
 * Composite key joining a role to a permission; one instance identifies one grant. Both equality
 * and hash use roleId then permissionId. Changing a field while the key sits in a hashed
 * collection breaks later lookups.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the role permission; equal when all its fields are equal.
 */
public class RolePermissionPK implements Serializable {

    private String roleId;
    private String permissionId;

    public RolePermissionPK() {
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPermissionId() {
        return this.permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("roleId", getRoleId())
            .append("permissionId", getPermissionId())
            .toString();
    }

    /**
     * Returns false for null or any other type. Otherwise both fields are compared null-safely, so
     * the pair (r1, p1) equals only another (r1, p1) key, and a key with both fields null equals
     * another such key.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RolePermissionPK)) return false;
        RolePermissionPK castOther = (RolePermissionPK) other;
        return new EqualsBuilder()
            .append(this.getRoleId(), castOther.getRoleId())
            .append(this.getPermissionId(), castOther.getPermissionId())
            .isEquals();
    }

    /**
     * Mirrors equals field for field, so equal keys always hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRoleId())
            .append(getPermissionId())
            .toHashCode();
    }
}
