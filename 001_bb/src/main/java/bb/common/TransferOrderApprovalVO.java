package bb.common;

import java.io.Serializable;

/**
 * Value object of the transfer order approval, copied to and from bb.access.po.TransferOrderApproval by PVFactory.
 */
public class TransferOrderApprovalVO extends VO implements Serializable {

    private String employeeId = "";
    private String userName = "";
    private boolean canApproveOwn = false;

    public TransferOrderApprovalVO() {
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
}
