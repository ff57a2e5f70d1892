/*
 * Holds the same two fields as ECNReview, an employee id and a user name, in its own type;
 * employeeId is the identity for equals, hashCode and toString, and both start as "".
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ecr review; PVFactory copies it to and from ECRReviewVO.
 */
public class ECRReview extends PO implements Serializable {

    private String employeeId = "";
    private String userName = "";

    public ECRReview() {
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

    /**
     * Shows employeeId only.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    /**
     * The instanceof test keeps an ECNReview with the same employeeId from matching; userName
     * plays no part.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ECRReview)) return false;
        ECRReview castOther = (ECRReview) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .isEquals();
    }

    /**
     * 629 plus the employeeId hash, or 629 when it is null, in step with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .toHashCode();
    }
}
