/*
 * Records an approver (employee id, user name and whether they may approve their own bom) with
 * equality, hashing and toString keyed on the employee id alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the bom approval, copied to and from bb.access.po.BomApproval by PVFactory.
 */
public class BomApprovalVO extends VO implements Serializable {

    /**
     * employeeId is the identity: two records with the same employeeId are equal even if userName
     * or canApproveOwnBom differ, so a set keeps only one of them.
     */
    private String employeeId = "";
    private String userName = "";
    /**
     * Defaults to false, so a record reads as not allowed to approve its own bom until it is set
     * to true.
     */
    private boolean canApproveOwnBom = false;

    public BomApprovalVO() {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof BomApprovalVO)) return false;
        BomApprovalVO castOther = (BomApprovalVO) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .isEquals();
    }

    public int hashCode() {
        // Matches equals: the hash uses only employeeId.
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .toHashCode();
    }
}
