/*
 * Holds one employee's gate-card review entry: an employee id, a user name and a string flag, all
 * set and read through plain accessors. Identity rests on employeeId alone. equals, hashCode and
 * toString read only that field, so two entries for the same employee count as one in a hash set
 * even if their flags differ.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent right of an employee to review gate cards; PVFactory copies it to and from GateCardReviewVO.
 */
public class GateCardReview extends PO implements Serializable {

    private String employeeId = "";
    private String userName = "";
    /**
     * Kept as a string, not a boolean, and starts at "N" until setCanReviewOwnGateCard replaces
     * it; the class accepts any value, null included.
     */
    private String canReviewOwnGateCard = "N";

    public GateCardReview() {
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

    public String getCanReviewOwnGateCard() {
        return this.canReviewOwnGateCard;
    }

    public void setCanReviewOwnGateCard(String canReviewOwnGateCard) {
        this.canReviewOwnGateCard = canReviewOwnGateCard;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof GateCardReview)) return false;
        GateCardReview castOther = (GateCardReview) other;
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
