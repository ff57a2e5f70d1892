/*
 * Holds one employee's RTV approval setting: an approval limit with its currency, a
 * canApproveOwnRTV flag kept as a string, and a user name. equals, hashCode and toString use only
 * employeeID, so two records for the same employee with different limits or currencies count as
 * the same object.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent rtv approval; PVFactory copies it to and from RTVApprovalVO.
 */
public class RTVApproval extends PO implements Serializable {

    /**
     * Defaults to the empty string, so fresh instances equal each other and hash alike until an id
     * is given.
     */
    private String employeeID = "";
    /**
     * Starts at BigDecimal.ZERO with scale 0; BigDecimal.equals weighs scale, so compare limits
     * with compareTo, where 0 against 0.00 gives 0.
     */
    private BigDecimal approvalLimit = BigDecimal.ZERO;
    private String canApproveOwnRTV = "";
    private String currency = "";
    private String userName = "";

    public RTVApproval() {
    }

    public String getEmployeeID() {
        return this.employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public BigDecimal getApprovalLimit() {
        return this.approvalLimit;
    }

    public void setApprovalLimit(BigDecimal approvalLimit) {
        this.approvalLimit = approvalLimit;
    }

    public String getCanApproveOwnRTV() {
        return this.canApproveOwnRTV;
    }

    public void setCanApproveOwnRTV(String canApproveOwnRTV) {
        this.canApproveOwnRTV = canApproveOwnRTV;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeID", getEmployeeID())
            .toString();
    }

    /**
     * Returns false for null or any non-RTVApproval; otherwise it is String.equals on the
     * employeeIDs, which is case-sensitive.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RTVApproval)) return false;
        RTVApproval castOther = (RTVApproval) other;
        return new EqualsBuilder()
            .append(this.getEmployeeID(), castOther.getEmployeeID())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeID())
            .toHashCode();
    }
}
