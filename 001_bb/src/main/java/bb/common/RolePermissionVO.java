/*
 * Carries nothing but the role–permission key, so equality, hash and text form all come from pk.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the role permission, copied to and from bb.access.po.RolePermission by PVFactory.
 */
public class RolePermissionVO extends VO implements Serializable {

    /**
     * Null by default. Two VOs whose keys are both null count as equal, so a set of freshly built,
     * unkeyed VOs keeps only one of them.
     */
    private RolePermissionPK pk;

    public RolePermissionVO() {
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

    public boolean equals(Object other) {
        if (!(other instanceof RolePermissionVO)) return false;
        RolePermissionVO castOther = (RolePermissionVO) other;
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
