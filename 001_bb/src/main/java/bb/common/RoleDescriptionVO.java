/*
 * Carries a role's name and description text under its composite key. equals, hashCode and
 * toString all read only pk, so two objects with the same key but different name or description
 * compare equal and print alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the role description, copied to and from bb.access.po.RoleDescription by PVFactory.
 */
public class RoleDescriptionVO extends VO implements Serializable {

    /**
     * Starts null. Every VO without a key is therefore equal to every other keyless VO and hashes
     * the same, so keyless instances collapse to a single entry in a set.
     */
    private RoleDescriptionPK pk;
    private String roleName = "";
    private String description = "";

    public RoleDescriptionVO() {
    }

    public RoleDescriptionPK getPk() {
        return this.pk;
    }

    public void setPk(RoleDescriptionPK pk) {
        this.pk = pk;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof RoleDescriptionVO)) return false;
        RoleDescriptionVO castOther = (RoleDescriptionVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Follows pk only. Replacing or mutating the key after the object is stored in a hashed
     * collection changes this value and leaves the entry unreachable by lookup.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
