/*
 * Records an employee who can approve work instructions, as a bean whose only field, employeeId,
 * is also its identity for equals, hashCode and toString.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent work instruction approval; PVFactory copies it to and from WorkInstructionApprovalVO.
 */
public class WorkInstructionApproval extends PO implements Serializable {

    /**
     * Starts empty, not null, so two new instances compare equal and hash alike until an id is
     * set; changing it while the object is in a hash-based collection changes its hash.
     */
    private String employeeId = "";

    public WorkInstructionApproval() {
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

    public boolean equals(Object other) {
        if (!(other instanceof WorkInstructionApproval)) return false;
        WorkInstructionApproval castOther = (WorkInstructionApproval) other;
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
