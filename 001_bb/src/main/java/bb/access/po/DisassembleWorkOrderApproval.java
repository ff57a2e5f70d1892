package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Persistent disassemble work order approval; PVFactory copies it to and from DisassembleWorkOrderApprovalVO.
 */
public class DisassembleWorkOrderApproval extends PO implements Serializable {

    private String canApproveOwnWorkOrder = "";
    private String currency = "";
    private String employeeId = "";
    private String userName = "";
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
}
