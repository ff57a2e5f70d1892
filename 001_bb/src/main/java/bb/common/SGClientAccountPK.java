/*
 * Composite key of a customer and a user name. The same user name under two customers forms two
 * separate keys. Both fields take part in equality and hash, in the same order, so a key must not
 * be changed while it is held in a hashed collection.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the sg client account; equal when all its fields are equal.
 */
public class SGClientAccountPK implements Serializable {

    private String customer;
    private String userName;

    public SGClientAccountPK() {
    }

    public String getCustomer() {
        return this.customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("customer", getCustomer())
            .append("userName", getUserName())
            .toString();
    }

    /**
     * Returns false for null or other types. Fields are compared null-safely, so a key with only
     * customer set equals another key with the same customer and a null userName.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SGClientAccountPK)) return false;
        SGClientAccountPK castOther = (SGClientAccountPK) other;
        return new EqualsBuilder()
            .append(this.getCustomer(), castOther.getCustomer())
            .append(this.getUserName(), castOther.getUserName())
            .isEquals();
    }

    /**
     * Built from the same two fields as equals, so equal keys always share a hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCustomer())
            .append(getUserName())
            .toHashCode();
    }
}
