/*
 * Represents a role identified by a string id, holding its permissions, a set of per-language
 * descriptions and a flag marking it as a system role. Equality and hashing use the role id alone,
 * so two instances with the same id are interchangeable in sets whatever their permissions or
 * descriptions.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent role; PVFactory copies it to and from RoleVO.
 */
public class Role extends PO implements Serializable {

    private String roleId;
    /**
     * Untyped set, so the compiler does not check its elements. Both collections start empty
     * rather than null.
     */
    private Set rolePermissions = new HashSet();
    private Set<RoleDescription> multiLanguage = new HashSet<RoleDescription>();
    private boolean system = false;

    public Role() {
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Set getRolePermissions() {
        return this.rolePermissions;
    }

    public void setRolePermissions(Set rolePermissions) {
        this.rolePermissions = rolePermissions;
    }

    public Set<RoleDescription> getMultiLanguage() {
        return this.multiLanguage;
    }

    public void setMultiLanguage(Set<RoleDescription> multiLanguage) {
        this.multiLanguage = multiLanguage;
    }

    public boolean isSystem() {
        return this.system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("roleId", getRoleId())
            .toString();
    }

    /**
     * roleId starts null, so roles whose id is unset compare equal to each other.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Role)) return false;
        Role castOther = (Role) other;
        return new EqualsBuilder()
            .append(this.getRoleId(), castOther.getRoleId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRoleId())
            .toHashCode();
    }
}
