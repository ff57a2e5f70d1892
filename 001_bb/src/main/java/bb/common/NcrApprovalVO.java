/*
 * An approval settings row for one NcrApprovalPK, adding a user name, a can-approve-own flag and
 * comments. Identity rests on pk alone: equals, hashCode and toString use only the key. Changing
 * userName, canApproveOwn or comments therefore never changes equality or the hash. Changing pk on
 * an object held in a HashSet, or used as a HashMap key, leaves it filed under its old hash.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NcrApprovalVO extends VO implements Serializable {
    
    /**
     * These constants are sort keys given as property paths. ORDER_BY_APPROVETYPE names
     * pk.approvableType, the key field.
     */
    public static final String ORDER_BY_EMPLOYEEID = "pk.employeeId";
    /**
     * Plain fields are named directly, while key fields are reached through the pk prefix.
     */
    public static final String ORDER_BY_USERNAME = "userName";
    public static final String ORDER_BY_CANAPPROVEOWN = "canApproveOwn";    
    public static final String ORDER_BY_COMMENTS = "comments";
    public static final String ORDER_BY_APPROVETYPE = "pk.approvableType";
    public NcrApprovalVO(  ) {
    }

    public NcrApprovalPK getPk() {
        return pk;
    }
    public void setPk( NcrApprovalPK pk ) {
        this.pk = pk;
    }

    public String getUserName() {
        return userName;
    }
    
    public void setUserName( String userName ) {
        this.userName = userName;
    }
    
    public boolean isCanApproveOwn() {
        return canApproveOwn;
    }
    
    public void setCanApproveOwn(boolean canApproveOwn) {
        this.canApproveOwn = canApproveOwn;
    }
    
    public boolean equals(Object other) {
        // Returns early for the same instance. A null argument, or one of another type, fails
        // instanceof and gives false.
        if ( this == other ) return true;
        if ( !(other instanceof NcrApprovalVO) ) return false;
        NcrApprovalVO castOther = (NcrApprovalVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk() )
            .isEquals();
    }

    /**
     * Hashes only pk, matching equals, so objects that are equal by key share a hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk() )
            .toHashCode();
    }

    /**
     * Prints the key only, so two rows with the same key but different settings print alike.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk() )
            .toString();
    }

    public String getComments() {
        return comments;
    }

    public void setComments( String comments ) {
        this.comments = comments;
    }

    /**
     * comments starts null while userName starts empty, so readers of getComments must allow for
     * null.
     */
    private NcrApprovalPK pk = null;
    private String userName = "";
    private boolean canApproveOwn = false;
    private String comments;
}
