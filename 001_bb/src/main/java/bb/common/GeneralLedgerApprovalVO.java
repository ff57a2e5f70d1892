/*
 * Records one user who may approve general ledger entries, with an approval limit and comments,
 * plus one sort-key constant for each of the four fields. Equality and hashing use only
 * employeeId, so one employee appears once in a set whatever limit is recorded.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class GeneralLedgerApprovalVO
    extends VO implements Serializable{
    /**
     * Unlike the gc- and gl-prefixed keys in the other result classes, these are bare property
     * names, each one exactly matching a field below.
     */
    public static final String ORDER_BY_EMPLOYEEID="employeeId";
  public static final String ORDER_BY_USERNAME="userName";
  public static final String ORDER_BY_APPROVELIMIT="approveLimit";
  public static final String ORDER_BY_COMMENTS="comments";
    private String employeeId="";
    private String userName="";
    /**
     * Starts at BigDecimal.ZERO, so a new entry carries a limit of zero rather than null.
     */
    private BigDecimal approveLimit=BigDecimal.ZERO;
    /**
     * The only field with no initializer, so it is null until setComments is called.
     */
    private String comments;


  public BigDecimal getApproveLimit() {
    return approveLimit;
  }

  public void setApproveLimit(BigDecimal approveLimit) {
    this.approveLimit = approveLimit;
  }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }


    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * Identity shortcut first, then a type check that also rejects null; only employeeId is
     * compared, so two null ids count as equal.
     */
    public boolean equals(Object other){
        if(this==other){
            return true;
        }
        if(!(other instanceof GeneralLedgerApprovalVO)){
            return false;
        }

        GeneralLedgerApprovalVO castOther=(GeneralLedgerApprovalVO)other;
        return new EqualsBuilder().append(getEmployeeId(),castOther.getEmployeeId()).isEquals();
    }

    /**
     * Hashes employeeId alone, keeping it consistent with equals.
     */
    public int hashCode(){
        return new HashCodeBuilder().append(getEmployeeId()).toHashCode();
    }

}
