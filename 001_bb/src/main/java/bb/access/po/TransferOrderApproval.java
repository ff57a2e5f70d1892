/*
 * Holds one approver entry, made up of an employee id, a user name and the canApproveOwn flag, as
 * a plain bean whose identity is employeeId rather than a key object.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent transfer order approval; PVFactory copies it to and from TransferOrderApprovalVO.
 */
public class TransferOrderApproval extends PO implements Serializable {

    private String employeeId = "";
    private String userName = "";
    /**
     * A primitive boolean, so it is never null and reads false until it is set.
     */
    private boolean canApproveOwn = false;

    public TransferOrderApproval() {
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

    public boolean isCanApproveOwn() {
        return this.canApproveOwn;
    }

    public void setCanApproveOwn(boolean canApproveOwn) {
        this.canApproveOwn = canApproveOwn;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    /**
     * Equality and hashing use employeeId only. Because it starts as the empty string, two new
     * entries are equal until one of them is given an id, and a null id set later equals only
     * another null.
     */
    public boolean equals(Object other) {
        if (!(other instanceof TransferOrderApproval)) return false;
        TransferOrderApproval castOther = (TransferOrderApproval) other;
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
