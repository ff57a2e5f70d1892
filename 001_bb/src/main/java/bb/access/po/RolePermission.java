/*
 * Represents one role permission whose only state is its composite key, so the key is the whole
 * record and equality, hashing and toString all come from it.
 */
package bb.access.po;

import bb.common.RolePermissionPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent role permission; PVFactory copies it to and from RolePermissionVO.
 */
public class RolePermission extends PO implements Serializable {

    private RolePermissionPK pk;

    public RolePermission() {
    }

    public RolePermissionPK getPk() {
        return this.pk;
    }

    public void setPk(RolePermissionPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Equal exactly when the keys are equal or both are null. A null argument fails the instanceof
     * test and returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RolePermission)) return false;
        RolePermission castOther = (RolePermission) other;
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
