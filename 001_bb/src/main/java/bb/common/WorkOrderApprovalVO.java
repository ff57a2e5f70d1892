/*
 * Records what a user may approve on work orders: a user name, a currency, an approval limit and a
 * canApproveOwnWorkOrder string, keyed by employee id. The text form, equality and hash code all
 * use employeeId alone, so a hash set keeps one instance per employee.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the work order approval, copied to and from bb.access.po.WorkOrderApproval by PVFactory.
 */
public class WorkOrderApprovalVO extends VO implements Serializable {

    /**
     * This is stored as a String, not a boolean, and nothing in this class interprets its value.
     */
    private String canApproveOwnWorkOrder = "";
    private String userName = "";
    private String currency = "";
    /**
     * Starts at BigDecimal.ZERO, so a read never sees null unless setApprovalLimit stores it.
     */
    private BigDecimal approvalLimit = BigDecimal.ZERO;
    private String employeeId = "";

    public WorkOrderApprovalVO() {
    }

    public String getCanApproveOwnWorkOrder() {
        return this.canApproveOwnWorkOrder;
    }

    public void setCanApproveOwnWorkOrder(String canApproveOwnWorkOrder) {
        this.canApproveOwnWorkOrder = canApproveOwnWorkOrder;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getApprovalLimit() {
        return this.approvalLimit;
    }

    public void setApprovalLimit(BigDecimal approvalLimit) {
        this.approvalLimit = approvalLimit;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    /**
     * The limit, currency and other fields are ignored, so two records for the same employee with
     * different limits compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkOrderApprovalVO)) return false;
        WorkOrderApprovalVO castOther = (WorkOrderApprovalVO) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .isEquals();
    }

    /**
     * An empty employeeId hashes to 629, the same as a freshly built instance.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .toHashCode();
    }
}
