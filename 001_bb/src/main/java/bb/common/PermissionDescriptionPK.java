/*
 * Forms a composite key of permission id and language; two keys differ when either the id or the
 * language differs. equals and hashCode both read these two getters, so equal keys hash alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the permission description; equal when all its fields are equal.
 */
public class PermissionDescriptionPK implements Serializable {

    private String permissionId;
    private String language;

    public PermissionDescriptionPK() {
    }

    public String getPermissionId() {
        return this.permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("permissionId", getPermissionId())
            .append("language", getLanguage())
            .toString();
    }

    /**
     * ("P1", "en") and ("P1", "fr") differ by language and are unequal; null fields match only
     * null.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PermissionDescriptionPK)) return false;
        PermissionDescriptionPK castOther = (PermissionDescriptionPK) other;
        return new EqualsBuilder()
            .append(this.getPermissionId(), castOther.getPermissionId())
            .append(this.getLanguage(), castOther.getLanguage())
            .isEquals();
    }

    /**
     * Equal keys hash alike because both methods use the same fields. Mutating a field of a key
     * already in a hashed collection hides it from lookups.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPermissionId())
            .append(getLanguage())
            .toHashCode();
    }
}
