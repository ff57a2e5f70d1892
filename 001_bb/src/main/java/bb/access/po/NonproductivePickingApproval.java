/*
 * Records, for each employee id, whether that employee may review their own nonproductive picking,
 * along with a user name. The employee id alone decides equality, hashing and the printed form, so
 * a hash-based collection keeps one entry for each employee id.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent nonproductive picking approval; PVFactory copies it to and from NonproductivePickingApprovalVO.
 */
public class NonproductivePickingApproval extends PO implements Serializable {

    /**
     * Defaults to an empty string, so two newly built entries share the same key and compare equal
     * until an id is set.
     */
    private String employeeId = "";
    /**
     * Because this is a primitive boolean, it can never be null, and it defaults to false.
     */
    private boolean canReviewOwnNonproPicking = false;
    private String userName = "";

    public NonproductivePickingApproval() {
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public boolean isCanReviewOwnNonproPicking() {
        return this.canReviewOwnNonproPicking;
    }

    public void setCanReviewOwnNonproPicking(boolean canReviewOwnNonproPicking) {
        this.canReviewOwnNonproPicking = canReviewOwnNonproPicking;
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

    public boolean equals(Object other) {
        if (!(other instanceof NonproductivePickingApproval)) return false;
        NonproductivePickingApproval castOther = (NonproductivePickingApproval) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .isEquals();
    }

    /**
     * Changing employeeId after the entry has been placed in a HashSet leaves the entry filed
     * under its old hash, so contains and remove no longer find it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .toHashCode();
    }
}
