package bb.access.po;

import java.io.Serializable;

/**
 * Persistent bom approval; PVFactory copies it to and from BomApprovalVO.
 */
public class BomApproval extends PO implements Serializable {

    private String employeeId = "";
    private String userName = "";
    private boolean canApproveOwnBom = false;

    public BomApproval() {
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

    public boolean isCanApproveOwnBom() {
        return this.canApproveOwnBom;
    }

    public void setCanApproveOwnBom(boolean canApproveOwnBom) {
        this.canApproveOwnBom = canApproveOwnBom;
    }
}
