/*
 * Carries one employee's RMA review settings as a serializable value object: limit, own-RMA flag,
 * currency and user name. equals, hashCode and toString all read only employeeID. Two objects with
 * the same ID but different limits are therefore equal, and a HashSet keeps just one of them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the rma review, copied to and from bb.access.po.RMAReview by PVFactory.
 */
public class RMAReviewVO extends VO implements Serializable {

    /**
     * Starts as "" so a fresh object has a non-null key. Two fresh objects are equal to each other
     * until one of them is given an ID.
     */
    private String employeeID = "";
    /**
     * Defaults to zero rather than null, so a comparison against the limit works before it is set.
     */
    private BigDecimal reviewLimit = BigDecimal.ZERO;
    /**
     * Kept as free text; nothing here limits which values it may hold.
     */
    private String canReviewOwnRMA = "";
    private String currency = "";
    private String userName = "";

    public RMAReviewVO() {
    }

    public String getEmployeeID() {
        return this.employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public BigDecimal getReviewLimit() {
        return this.reviewLimit;
    }

    public void setReviewLimit(BigDecimal reviewLimit) {
        this.reviewLimit = reviewLimit;
    }

    public String getCanReviewOwnRMA() {
        return this.canReviewOwnRMA;
    }

    public void setCanReviewOwnRMA(String canReviewOwnRMA) {
        this.canReviewOwnRMA = canReviewOwnRMA;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints only employeeID, so the limit, flag and currency never show in log output.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeID", getEmployeeID())
            .toString();
    }

    /**
     * A subclass instance passes the instanceof test, so equality is decided by employeeID alone,
     * even across subclasses.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RMAReviewVO)) return false;
        RMAReviewVO castOther = (RMAReviewVO) other;
        return new EqualsBuilder()
            .append(this.getEmployeeID(), castOther.getEmployeeID())
            .isEquals();
    }

    /**
     * Built from employeeID only, matching equals. Changing the ID while the object is in a hash
     * set leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeID())
            .toHashCode();
    }
}
