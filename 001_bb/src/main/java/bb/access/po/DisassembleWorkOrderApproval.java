/*
 * Holds one employee's approval settings for disassemble work orders: user name, currency, an
 * approval limit and a text flag for approving their own orders. Equality, hashing and the printed
 * form all key on employeeId alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent disassemble work order approval; PVFactory copies it to and from DisassembleWorkOrderApprovalVO.
 */
public class DisassembleWorkOrderApproval extends PO implements Serializable {

    /**
     * Stored as a String rather than a boolean, so the values it accepts are whatever callers
     * write; it defaults to "".
     */
    private String canApproveOwnWorkOrder = "";
    private String currency = "";
    private String employeeId = "";
    private String userName = "";
    /**
     * Starts at zero rather than null; nothing in this class compares an amount against it.
     */
    private BigDecimal approvalLimit = BigDecimal.ZERO;

    public DisassembleWorkOrderApproval() {
    }

    public String getCanApproveOwnWorkOrder() {
        return this.canApproveOwnWorkOrder;
    }

    public void setCanApproveOwnWorkOrder(String canApproveOwnWorkOrder) {
        this.canApproveOwnWorkOrder = canApproveOwnWorkOrder;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public BigDecimal getApprovalLimit() {
        return this.approvalLimit;
    }

    public void setApprovalLimit(BigDecimal approvalLimit) {
        this.approvalLimit = approvalLimit;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    /**
     * Records with the same employeeId are equal regardless of limit or currency, so a HashSet
     * keeps only one approval per employee id.
     */
    public boolean equals(Object other) {
        if (!(other instanceof DisassembleWorkOrderApproval)) return false;
        DisassembleWorkOrderApproval castOther = (DisassembleWorkOrderApproval) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .isEquals();
    }

    /**
     * Uses employeeId only, consistent with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .toHashCode();
    }
}
