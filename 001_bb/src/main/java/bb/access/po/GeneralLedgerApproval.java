/*
 * Records one approver: an employee id, a user name, a BigDecimal approval limit and comments,
 * with plain accessors and no checks. equals, hashCode and toString use only employeeId, so two
 * entries for the same employee with different limits compare equal.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent approver of general ledger entries; PVFactory copies it to and from GeneralLedgerApprovalVO.
 */
public class GeneralLedgerApproval extends PO implements Serializable {

    private String employeeId = "";
    private String userName = "";
    /**
     * Starts at zero rather than null; nothing here compares amounts against it, and a setter may
     * store a negative or null value.
     */
    private BigDecimal approveLimit = BigDecimal.ZERO;
    /**
     * Unlike the other fields it has no initializer, so getComments returns null until a value is
     * set.
     */
    private String comments;

    public GeneralLedgerApproval() {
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

    public BigDecimal getApproveLimit() {
        return this.approveLimit;
    }

    public void setApproveLimit(BigDecimal approveLimit) {
        this.approveLimit = approveLimit;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    /**
     * Any argument that is not a GeneralLedgerApproval, null included, is unequal, whatever its
     * employee id.
     */
    public boolean equals(Object other) {
        if (!(other instanceof GeneralLedgerApproval)) return false;
        GeneralLedgerApproval castOther = (GeneralLedgerApproval) other;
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
