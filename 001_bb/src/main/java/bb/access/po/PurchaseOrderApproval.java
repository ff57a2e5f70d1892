/*
 * Holds one approver's purchase-order settings: an employee id, a user name, an approval limit
 * with its currency, a string flag for approving one's own orders and free comments, each with a
 * plain getter and setter. Equality, hash and text form use the employee id alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent purchase order approval; PVFactory copies it to and from PurchaseOrderApprovalVO.
 */
public class PurchaseOrderApproval extends PO implements Serializable {

    private String employeeId = "";
    private String userName = "";
    /**
     * The limit starts at zero; this class only stores it and compares it against no order total.
     */
    private BigDecimal approveLimit = BigDecimal.ZERO;
    private String currency = "";
    /**
     * Kept as a string rather than a boolean and starting as N; the setter accepts any string.
     */
    private String canApproveOwnPurchaseOrder = "N";
    /**
     * Unlike the other strings, comments start null.
     */
    private String comments;

    public PurchaseOrderApproval() {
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

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCanApproveOwnPurchaseOrder() {
        return this.canApproveOwnPurchaseOrder;
    }

    public void setCanApproveOwnPurchaseOrder(String canApproveOwnPurchaseOrder) {
        this.canApproveOwnPurchaseOrder = canApproveOwnPurchaseOrder;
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
     * Two approvals match when their employee ids are equal, regardless of limit or currency.
     * While the id is still the default empty string, every unset approval equals every other.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PurchaseOrderApproval)) return false;
        PurchaseOrderApproval castOther = (PurchaseOrderApproval) other;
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
