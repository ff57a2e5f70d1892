/*
 * A key pairing an employee id with an approvable type. equals, hashCode and toString use exactly
 * these two values, which lets it act as a map key and as the pk of NcrApprovalVO.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NcrApprovalPK implements Serializable {

    public NcrApprovalPK( ) {
    }
    
    public NcrApprovalPK( String employeeId, String approvableType ) {
        this.employeeId = employeeId;
        this.approvableType = approvableType;
    }
    
    public String getEmployeeId() {
        return employeeId;
    }
    public void setEmployeeId( String employeeId ) {
        this.employeeId = employeeId;
    }
    
    public String getApprovableType() {
        return approvableType;
    }
    
    public void setApprovableType( String approvableType ) {
        this.approvableType = approvableType;
    }

    public boolean equals( Object other ) {
        // Returns true at once for the same instance, before comparing any field.
        if ( this == other ) return true;
        if ( !(other instanceof NcrApprovalPK) ) return false;
        NcrApprovalPK castOther = (NcrApprovalPK) other;
        // EqualsBuilder treats two nulls as equal, so two keys whose approvableType is null still
        // match when their employee ids match.
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId() )
            .append(this.getApprovableType(), castOther.getApprovableType() )
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId() )
            .append(getApprovableType() )
            .toHashCode();
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId() )
            .append("approvableType", getApprovableType() )
            .toString();
    }

    /**
     * employeeId starts as an empty string, but approvableType starts null. equals and hashCode
     * accept both values.
     */
    private String employeeId = "";
    private String approvableType;
}
