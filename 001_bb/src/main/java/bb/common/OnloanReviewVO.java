/*
 * Holds one reviewer's settings: employee ID, user name, a review limit with its currency, and a
 * flag for reviewing one's own records that defaults to "N". The employee ID alone is the object's
 * identity. It drives equals, hashCode, toString and uniqueStr, so two objects with the same ID
 * but different limits count as the same reviewer.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OnloanReviewVO extends VO implements Serializable {

    /**
     * Stores all five arguments as given. A null is kept as null, so the field defaults apply only
     * when the no-argument constructor is used.
     */
    public OnloanReviewVO(String employeeId, String userName, BigDecimal reviewLimit, String currency, String canReviewOwnOnloan) {
        this.employeeId = employeeId;
        this.userName = userName;
        this.reviewLimit = reviewLimit;
        this.currency = currency;
        this.canReviewOwnOnloan = canReviewOwnOnloan;
    }

    public OnloanReviewVO() {
    }

    //用来排序
    public static final String ORDER_BY_EMPLOYEEID = "employeeId";
    /**
     * Each ORDER_BY value spells a field name of this class exactly. Keep a constant in step if
     * its field is renamed.
     */
    public static final String ORDER_BY_USERNAME = "userName";
    public static final String ORDER_BY_REVIEWLIMIT = "reviewLimit";
    public static final String ORDER_BY_CURRENCY = "currency";
    public static final String ORDER_BY_CANREVIEWOWNONLOAN = "canReviewOwnOnloan";

    //员工号
    private String employeeId = "";

    //用户名
    private String userName = "";

    //审批限额
    private BigDecimal reviewLimit = BigDecimal.ZERO;

    //币种
    private String currency = "";

    //可否审核自身
    private String canReviewOwnOnloan = "N";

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

    public String getCanReviewOwnOnloan() {
        return this.canReviewOwnOnloan;
    }

    public void setCanReviewOwnOnloan(String canReviewOwnOnloan) {
        this.canReviewOwnOnloan = canReviewOwnOnloan;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("employeeId", getEmployeeId())
                .toString();
    }

    @Override
    public boolean equals(Object other) {
        // The identity shortcut returns early. A null argument fails the instanceof test below and
        // yields false.
        if (this == other)
            return true;
        if (!(other instanceof OnloanReviewVO))
            return false;
        OnloanReviewVO castOther = (OnloanReviewVO) other;
        return new EqualsBuilder()
                .append(this.getEmployeeId(), castOther.getEmployeeId())
                .isEquals();
    }

    /**
     * Hashes only employeeId, matching equals, so equal objects always share a hash code.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getEmployeeId())
                .toHashCode();
    }


    /**
     * Joins the class name and employee ID with "#". For example, ID "E01" gives
     * "bb.common.OnloanReviewVO#E01", and a null ID gives a string ending in "#null".
     */
    @Override
    public String uniqueStr() {
        return getClass().getName() + "#" + getEmployeeId();
    }
}
