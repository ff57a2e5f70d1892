/*
 * Carries one employee's RTV approval settings as a serializable value object: approval limit,
 * own-RTV flag, currency and user name. Identity is the employeeID alone. equals, hashCode and
 * toString ignore every other field, so two approvals for one employee with different limits count
 * as the same object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the rtv approval, copied to and from bb.access.po.RTVApproval by PVFactory.
 */
public class RTVApprovalVO extends VO implements Serializable {

    /**
     * Defaults to "", so the key is never null on a new object, and any two new objects compare
     * equal until an ID is set.
     */
    private String employeeID = "";
    /**
     * Zero rather than null until set, so reading the limit never needs a null check.
     */
    private BigDecimal approvalLimit = BigDecimal.ZERO;
    /**
     * Stored as text with no check on its value.
     */
    private String canApproveOwnRTV = "";
    private String currency = "";
    private String userName = "";

    public RTVApprovalVO() {
    }

    public String getEmployeeID() {
        return this.employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public BigDecimal getApprovalLimit() {
        return this.approvalLimit;
    }

    public void setApprovalLimit(BigDecimal approvalLimit) {
        this.approvalLimit = approvalLimit;
    }

    public String getCanApproveOwnRTV() {
        return this.canApproveOwnRTV;
    }

    public void setCanApproveOwnRTV(String canApproveOwnRTV) {
        this.canApproveOwnRTV = canApproveOwnRTV;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Only employeeID appears in the output; the limit and flag are left out.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeID", getEmployeeID())
            .toString();
    }

    /**
     * Compares employeeID through EqualsBuilder; approvalLimit, currency and userName play no
     * part.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RTVApprovalVO)) return false;
        RTVApprovalVO castOther = (RTVApprovalVO) other;
        return new EqualsBuilder()
            .append(this.getEmployeeID(), castOther.getEmployeeID())
            .isEquals();
    }

    /**
     * Hash comes from employeeID alone, consistent with equals. The ID should not change while the
     * object is held in a hash-based collection.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeID())
            .toHashCode();
    }
}
