/*
 * Holds the employee id of a work instruction approval and uses it as the sole basis for the text
 * form, equality and hash code.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the work instruction approval, copied to and from bb.access.po.WorkInstructionApproval by PVFactory.
 */
public class WorkInstructionApprovalVO extends VO implements Serializable {

    /**
     * Starts empty rather than null, so a fresh instance equals any other fresh one and hashes to
     * 17*37 + "".hashCode() = 629.
     */
    private String employeeId = "";

    public WorkInstructionApprovalVO() {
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
     * Only employeeId is appended, so equal ids mean equal objects whatever else a subclass adds.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkInstructionApprovalVO)) return false;
        WorkInstructionApprovalVO castOther = (WorkInstructionApprovalVO) other;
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
