/*
 * Holds one employee's sales-order review settings: user name, review limit with its currency, and
 * a flag for reviewing their own orders. Identity rests on employeeId alone, because equals,
 * hashCode, toString and uniqueStr all read only that field.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SalesOrderReviewVO extends VO implements Serializable {

    /**
     * Each constant's value is exactly the name of one field below.
     */
    public static final String ORDER_BY_EMPLOYEEID = "employeeId";
    public static final String ORDER_BY_USERNAME = "userName";
    public static final String ORDER_BY_REVIEWLIMIT = "reviewLimit";
    public static final String ORDER_BY_CURRENCY = "currency";
    public static final String ORDER_BY_CANREVIEWOWNSALESORDER = "canReviewOwnSalesOrder";

    private String employeeId = "";
    private String userName = "";
    private BigDecimal reviewLimit = BigDecimal.ZERO;
    private String currency = "";
    /**
     * A string flag that defaults to "N"; no other value is checked here.
     */
    private String canReviewOwnSalesOrder = "N";

    public SalesOrderReviewVO() {
        super();
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public BigDecimal getReviewLimit() {
        return reviewLimit;
    }

    public void setReviewLimit(BigDecimal reviewLimit) {
        this.reviewLimit = reviewLimit;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCanReviewOwnSalesOrder() {
        return canReviewOwnSalesOrder;
    }

    public void setCanReviewOwnSalesOrder(String canReviewOwnSalesOrder) {
        this.canReviewOwnSalesOrder = canReviewOwnSalesOrder;
    }



    @Override
    public String toString() {
        return new ToStringBuilder(this).append("employeeId", getEmployeeId()).toString();

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Because the test uses instanceof, a subclass instance can equal this one when the
        // employee ids match, yet its uniqueStr still differs through getClass().
        if (!(other instanceof SalesOrderReviewVO)) {
            return false;
        }
        SalesOrderReviewVO castOther = (SalesOrderReviewVO) other;
        // EqualsBuilder treats two null ids as equal, and reviewers with the same id but different
        // limits compare equal, which matches the hash below.
        return new EqualsBuilder().append(this.getEmployeeId(), castOther.getEmployeeId()).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(getEmployeeId()).toHashCode();
    }

    @Override
    public String uniqueStr() {
        // For employee id E01 this yields "bb.common.SalesOrderReviewVO#E01"; the default empty id
        // gives a string ending in "#".
        return getClass().getName() + "#" + getEmployeeId()  ;
    }
}
