/*
 * Holds a role name and description under a composite key; Role's multiLanguage set collects
 * instances of this type. Because equals and hashCode use only the key, that set keeps at most one
 * description per key value.
 */
package bb.access.po;

import bb.common.RoleDescriptionPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent role description; PVFactory copies it to and from RoleDescriptionVO.
 */
public class RoleDescription extends PO implements Serializable {

    /**
     * Null until set. Change it only while the object is outside any hash-based set, or lookups
     * will miss it.
     */
    private RoleDescriptionPK pk;
    private String roleName = "";
    private String description = "";

    public RoleDescription() {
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
        if (!(other instanceof RoleDescription)) return false;
        RoleDescription castOther = (RoleDescription) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Under HashCodeBuilder's default seeds, a null key hashes to 629 (17 * 37).
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
