/*
 * Holds a user's membership in a group, keyed by a GroupUserPK of user name and group, plus the
 * employee id, a description and the person's name parts. Equality, hash and text form come only
 * from the key, so the name fields and the employee id can be updated without changing identity.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the group user, copied to and from bb.access.po.GroupUser by PVFactory.
 */
public class GroupUserVO extends VO implements Serializable {

    /**
     * Starts null. The key object is stored as passed in, not copied, so changing its user name or
     * group through another reference also changes this object's equality and hash.
     */
    private GroupUserPK pk;
    private String employeeId = "";
    private String description = "";
    private String firstName = "";
    private String middleName = "";
    private String lastName = "";

    public GroupUserVO() {
    }

    public GroupUserPK getPk() {
        return this.pk;
    }

    public void setPk(GroupUserPK pk) {
        this.pk = pk;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Delegates to GroupUserPK.equals, so two memberships match only when both the user name and
     * the group match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof GroupUserVO)) return false;
        GroupUserVO castOther = (GroupUserVO) other;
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
