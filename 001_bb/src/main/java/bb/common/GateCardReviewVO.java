/*
 * Describes one reviewer by employee id and user name, plus a string flag about reviewing the
 * reviewer's own gate card. Equality and hashing use employeeId alone, so two entries with the
 * same id are treated as one reviewer even when their names or flags differ.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GateCardReviewVO
    extends VO implements Serializable {
    private String employeeId = "";
    private String userName = "";
    /**
     * Stored as a string rather than a boolean, with "N" as the default; anything compared against
     * it must match the text exactly.
     */
    private String canReviewOwnGateCard = "N";

/**
 * Stores the three arguments exactly as given; passing null replaces the empty-string and "N"
 * defaults with null.
 */
public GateCardReviewVO(String employeeId,
                          String userName,
                          String canReviewOwnGateCard) {
    this.employeeId = employeeId;
    this.userName = userName;
    this.canReviewOwnGateCard = canReviewOwnGateCard;
  }

  /**
   * Leaves every field at its initializer value: empty id and name, flag "N".
   */
  public GateCardReviewVO() {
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

  public String getCanReviewOwnGateCard() {
    return canReviewOwnGateCard;
  }

  public void setCanReviewOwnGateCard(String canReviewOwnGateCard) {
    this.canReviewOwnGateCard = canReviewOwnGateCard;
  }


  public String toString() {
    return new ToStringBuilder(this)
        .append("employeeId", getEmployeeId())
        .toString();
  }

  /**
   * Returns at once for the same object, then rejects null and other types; only employeeId is
   * compared, and EqualsBuilder treats two null ids as equal.
   */
  public boolean equals(Object other) {
    if ( this == other ) {
      return true;
    }
    if ( !(other instanceof GateCardReviewVO) ) {
      return false;
    }
    GateCardReviewVO castOther = (GateCardReviewVO) other;
    return new EqualsBuilder()
        .append(getEmployeeId(), castOther.getEmployeeId())
        .isEquals();
  }

  /**
   * Uses only employeeId, matching equals.
   */
  public int hashCode() {
    return new HashCodeBuilder()
        .append(getEmployeeId())
        .toHashCode();
  }


}
