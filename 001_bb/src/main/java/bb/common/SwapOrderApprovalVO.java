/*
 * Pairs an employee ID with a user name and a flag saying whether that employee may approve their
 * own entries. Equality, hashing and toString use employeeId alone, so one employee occupies one
 * entry in a set whatever the flag or user name holds.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the swap order approval, copied to and from bb.access.po.SwapOrderApproval by PVFactory.
 */
public class SwapOrderApprovalVO extends VO implements Serializable {

    private String employeeId = "";
    /**
     * Stays false for a new instance until setCanApproveOwn(true) is called.
     */
    private boolean canApproveOwn = false;
    private String userName = "";

    public SwapOrderApprovalVO() {
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public boolean isCanApproveOwn() {
        return this.canApproveOwn;
    }

    public void setCanApproveOwn(boolean canApproveOwn) {
        this.canApproveOwn = canApproveOwn;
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
     * Two records with the same employeeId but different canApproveOwn or userName compare equal,
     * so adding both to a HashSet keeps only the first.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SwapOrderApprovalVO)) return false;
        SwapOrderApprovalVO castOther = (SwapOrderApprovalVO) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .isEquals();
    }

    /**
     * Hashes only employeeId, matching equals; employee "a" gives 17*37+97 = 726.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .toHashCode();
    }
}
