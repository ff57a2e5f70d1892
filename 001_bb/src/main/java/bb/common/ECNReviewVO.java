/*
 * Pairs an employeeId with a userName, and treats employeeId as the identity for equals, hashCode
 * and toString. Two instances with the same employee id are equal even when their user names
 * differ.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the ecn review, copied to and from bb.access.po.ECNReview by PVFactory.
 */
public class ECNReviewVO extends VO implements Serializable {

    /**
     * Both fields start as empty strings, not null.
     */
    private String employeeId = "";
    private String userName = "";

    public ECNReviewVO() {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    /**
     * Only employeeId is compared; userName is ignored. A null argument fails instanceof and
     * yields false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ECNReviewVO)) return false;
        ECNReviewVO castOther = (ECNReviewVO) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .isEquals();
    }

    /**
     * Built from employeeId alone, in step with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .toHashCode();
    }
}
