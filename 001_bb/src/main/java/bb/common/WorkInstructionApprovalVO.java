package bb.common;

import java.io.Serializable;

/**
 * Value object of the work instruction approval, copied to and from bb.access.po.WorkInstructionApproval by PVFactory.
 */
public class WorkInstructionApprovalVO extends VO implements Serializable {

    private String employeeId = "";

    public WorkInstructionApprovalVO() {
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
