/*
 * Composite key pairing a user name with a user group, used as the key of GroupUserVO. Both parts
 * take part in equals, hashCode and toString.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the group user; equal when all its fields are equal.
 */
public class GroupUserPK implements Serializable {

    /**
     * Both parts start null, unlike the empty-string defaults of the value objects; EqualsBuilder
     * treats two nulls as equal, so two unset keys match.
     */
    private String userName;
    private String userGroup;

    public GroupUserPK() {
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGroup() {
        return this.userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("userName", getUserName())
            .append("userGroup", getUserGroup())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof GroupUserPK)) return false;
        GroupUserPK castOther = (GroupUserPK) other;
        return new EqualsBuilder()
            .append(this.getUserName(), castOther.getUserName())
            .append(this.getUserGroup(), castOther.getUserGroup())
            .isEquals();
    }

    /**
     * For a name hash a and a group hash b the result is (629 + a) * 37 + b, so swapping the name
     * and the group generally gives a different hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getUserName())
            .append(getUserGroup())
            .toHashCode();
    }
}
