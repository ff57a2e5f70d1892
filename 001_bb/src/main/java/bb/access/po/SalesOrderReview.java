/*
 * Records a user name, a review limit with its currency, and a flag about reviewing one's own
 * sales orders, all under one employee id. The fields start at empty strings, zero and "N", and
 * change only through plain setters. equals, hashCode and toString use only employeeId and ignore
 * the rest. So two records for the same employee with different limits compare equal.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sales order review; PVFactory copies it to and from SalesOrderReviewVO.
 */
public class SalesOrderReview extends PO implements Serializable {

    private String employeeId = "";
    private String userName = "";
    /**
     * Starts at BigDecimal.ZERO rather than null, so a fresh instance can be used in compareTo or
     * arithmetic without a null check. The scale stays whatever the setter receives.
     */
    private BigDecimal reviewLimit = BigDecimal.ZERO;
    private String currency = "";
    /**
     * The flag is held as a string and starts as "N". The setter stores any string it is given
     * without restricting the value.
     */
    private String canReviewOwnSalesOrder = "N";

    public SalesOrderReview() {
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public BigDecimal getReviewLimit() {
        return this.reviewLimit;
    }

    public void setReviewLimit(BigDecimal reviewLimit) {
        this.reviewLimit = reviewLimit;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCanReviewOwnSalesOrder() {
        return this.canReviewOwnSalesOrder;
    }

    public void setCanReviewOwnSalesOrder(String canReviewOwnSalesOrder) {
        this.canReviewOwnSalesOrder = canReviewOwnSalesOrder;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SalesOrderReview)) return false;
        SalesOrderReview castOther = (SalesOrderReview) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .toHashCode();
    }
}
