package bb.common;

import java.io.Serializable;

/**
 * Value object of the swap order approval, copied to and from bb.access.po.SwapOrderApproval by PVFactory.
 */
public class SwapOrderApprovalVO extends VO implements Serializable {

    private String employeeId = "";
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
}
