/*
 * Composite key pairing a role id with a language, so one role can hold a separate description for
 * each language. equals and hashCode both read the same two fields in the same order, so instances
 * work as map keys or set members as long as neither field changes after insertion.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the role description; equal when all its fields are equal.
 */
public class RoleDescriptionPK implements Serializable {

    private String roleId;
    private String language;

    public RoleDescriptionPK() {
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("roleId", getRoleId())
            .append("language", getLanguage())
            .toString();
    }

    /**
     * Returns false for null and for any object that is not this type. EqualsBuilder compares the
     * fields null-safely, so two keys with both fields null are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RoleDescriptionPK)) return false;
        RoleDescriptionPK castOther = (RoleDescriptionPK) other;
        return new EqualsBuilder()
            .append(this.getRoleId(), castOther.getRoleId())
            .append(this.getLanguage(), castOther.getLanguage())
            .isEquals();
    }

    /**
     * Built from exactly the two fields that equals compares, so keys that are equal always
     * produce the same hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRoleId())
            .append(getLanguage())
            .toHashCode();
    }
}
