/*
 * Holds one permission description, a permissionName and a description text keyed by a composite
 * PermissionDescriptionPK. Equality, hashing and toString all go through pk, whose own equals and
 * hashCode decide the result.
 */
package bb.access.po;

import bb.common.PermissionDescriptionPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent permission description; PVFactory copies it to and from PermissionDescriptionVO.
 */
public class PermissionDescription extends PO implements Serializable {

    /**
     * No initializer, so pk is null until set; EqualsBuilder treats two null keys as equal, so any
     * two unkeyed instances compare equal and a HashSet keeps only one of them.
     */
    private PermissionDescriptionPK pk;
    private String permissionName = "";
    private String description = "";

    public PermissionDescription() {
    }

    public PermissionDescriptionPK getPk() {
        return this.pk;
    }

    public void setPk(PermissionDescriptionPK pk) {
        this.pk = pk;
    }

    public String getPermissionName() {
        return this.permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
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
        if (!(other instanceof PermissionDescription)) return false;
        PermissionDescription castOther = (PermissionDescription) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Changing pk after the object is added to a set, such as Permission's multiLanguage set,
     * leaves it under a stale hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
