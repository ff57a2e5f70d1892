/*
 * Holds one permission description in one language, identified by its PermissionDescriptionPK.
 * toString, equals and hashCode all go through pk, so two VOs are equal exactly when their keys
 * match field by field.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the permission description, copied to and from bb.access.po.PermissionDescription by PVFactory.
 */
public class PermissionDescriptionVO extends VO implements Serializable {

    /**
     * Null until set, and two VOs with null keys compare equal.
     */
    private PermissionDescriptionPK pk;
    private String permissionName = "";
    private String description = "";

    public PermissionDescriptionVO() {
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

    /**
     * Name and description don't count: the same id and language with different texts give equal
     * VOs.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PermissionDescriptionVO)) return false;
        PermissionDescriptionVO castOther = (PermissionDescriptionVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Delegates to the key's hash. Setting or changing pk after the VO is added to a HashSet, such
     * as PermissionVO's multiLanguage, leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
