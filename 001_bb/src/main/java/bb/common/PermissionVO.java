/*
 * Holds one permission with its id, a level, a parent id, a yes/no flag and its descriptions in
 * several languages. toString, equals and hashCode use permissionId alone, so the level, parent,
 * flag and descriptions never affect identity.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the permission, copied to and from bb.access.po.Permission by PVFactory.
 */
public class PermissionVO extends VO implements Serializable {

    private String permissionId = "";
    /**
     * Primitive int and boolean start at 0 and false; unlike the String fields, they can never be
     * null.
     */
    private int level = 0;
    private String parentId = "";
    private boolean permission = false;
    /**
     * Starts empty, not null. A HashSet deduplicates by PermissionDescriptionVO's pk, so adding
     * two descriptions with the same id and language keeps only the first.
     */
    private Set<PermissionDescriptionVO> multiLanguage = new HashSet<PermissionDescriptionVO>();

    public PermissionVO() {
    }

    public String getPermissionId() {
        return this.permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isPermission() {
        return this.permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public Set<PermissionDescriptionVO> getMultiLanguage() {
        return this.multiLanguage;
    }

    public void setMultiLanguage(Set<PermissionDescriptionVO> multiLanguage) {
        this.multiLanguage = multiLanguage;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("permissionId", getPermissionId())
            .toString();
    }

    /**
     * Two VOs with id "P1" but levels 1 and 2 are equal; the empty ids of two fresh VOs also
     * match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PermissionVO)) return false;
        PermissionVO castOther = (PermissionVO) other;
        return new EqualsBuilder()
            .append(this.getPermissionId(), castOther.getPermissionId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPermissionId())
            .toHashCode();
    }
}
