package bb.access.po;

import java.io.Serializable;

/**
 * Persistent work instruction approval; PVFactory copies it to and from WorkInstructionApprovalVO.
 */
public class WorkInstructionApproval extends PO implements Serializable {

    private String employeeId = "";

    public WorkInstructionApproval() {
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
