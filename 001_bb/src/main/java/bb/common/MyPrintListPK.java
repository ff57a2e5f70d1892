/*
 * Composite key of a user name and an order number. The empty constructor leaves both null, and
 * the two-argument constructor stores them as given. equals, hashCode and toString each read both
 * fields, user name first.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the my print list; equal when all its fields are equal.
 */
public class MyPrintListPK implements Serializable {

    private String userName;
    private String orderNumber;

    public MyPrintListPK() {
    }

    /**
     * No null or empty check is made. A key built from nulls still compares and hashes without
     * error.
     */
    public MyPrintListPK(String userName, String orderNumber) {
        this.userName = userName;
        this.orderNumber = orderNumber;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("userName", getUserName())
            .append("orderNumber", getOrderNumber())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof MyPrintListPK)) return false;
        MyPrintListPK castOther = (MyPrintListPK) other;
        return new EqualsBuilder()
            .append(this.getUserName(), castOther.getUserName())
            .append(this.getOrderNumber(), castOther.getOrderNumber())
            .isEquals();
    }

    /**
     * The hash is (17*37 + userName hash)*37 + orderNumber hash, so with both null it is 23273.
     * Swapping the two values between fields generally gives a different hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getUserName())
            .append(getOrderNumber())
            .toHashCode();
    }
}
