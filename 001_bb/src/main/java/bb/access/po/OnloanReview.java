/*
 * Holds one reviewer's settings: an employee id, a user name, a review limit with its currency,
 * and a string flag that starts as "N". It is filled by the five-argument constructor, or by
 * setters after the no-argument one. Equality, hashing and the string form use only the employee
 * id.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OnloanReview extends PO implements Serializable {

    private String		employeeId				= "";
    private String		userName				= "";
    private BigDecimal	reviewLimit				= BigDecimal.ZERO;
    private String		currency				= "";
    /**
     * A String flag rather than a boolean. It stays "N" after the no-argument constructor, while
     * the five-argument constructor stores whatever it is given.
     */
    private String		canReviewOwnOnloan		= "N";

    /**
     * Assigns arguments as given, so a null reviewLimit or currency replaces its ZERO or ""
     * default with null.
     */
    public OnloanReview(String employeeId, String userName, BigDecimal reviewLimit, String currency, String canReviewOwnOnloan ) {
        this.employeeId			= employeeId;
        this.userName			= userName;
        this.reviewLimit		= reviewLimit;
        this.currency			= currency;
        this.canReviewOwnOnloan	= canReviewOwnOnloan;
    }

    /** default constructor */
    public OnloanReview() {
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

	/**
	 * @return the canReviewOwnOnloan
	 */
	public String getCanReviewOwnOnloan() {
		return canReviewOwnOnloan;
	}

	/**
	 * @param canReviewOwnOnloan the canReviewOwnOnloan to set
	 */
	public void setCanReviewOwnOnloan(String canReviewOwnOnloan) {
		this.canReviewOwnOnloan = canReviewOwnOnloan;
	}

	public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    /**
     * Compares by employeeId alone, matching hashCode, so two reviews with the same id but
     * different limits are equal. The identity check returns true before any field is read.
     */
    public boolean equals(Object other) {
        if ( (this == other ) ) return true;
        if ( !(other instanceof OnloanReview) ) return false;
        OnloanReview castOther = (OnloanReview) other;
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
