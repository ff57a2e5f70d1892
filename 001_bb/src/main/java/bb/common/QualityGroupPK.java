package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Wrapper class for the ID of a QualityGroup entity. 
 * QualityGroup has a primary key consisting of two fields.
 *   
 */
public class QualityGroupPK implements Serializable {

    /**
     * Both key fields start as empty strings rather than null. The two-argument constructor may
     * still set them to null.
     */
    private String addId = "";
    private String userName = "";

    //constructor with both key fields
    public QualityGroupPK(String addId, String userName) {
        this.addId = addId;
        this.userName = userName;
    }

    public QualityGroupPK() {

    }

    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Method toString.
     * @return String
     * 
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("addId", getAddId())
                .append("userName", getUserName())
                .toString();
    }

    /**
     * Method equals.
     * @param other
     * @return boolean
     * 
     */
    public boolean equals(Object other) {
        // A null argument fails this instanceof test, so equals(null) returns false.
        if (!(other instanceof QualityGroupPK)) {
            return false;
        }
        QualityGroupPK castOther = (QualityGroupPK) other;
        // Equality uses both key fields, and two nulls count as equal. hashCode uses the same two
        // fields in the same order, which keeps the two methods consistent.
        return new EqualsBuilder().append(this.getAddId(), castOther.getAddId()).append(this.getUserName(), castOther.getUserName()).isEquals();
    }

    /**
     * Method hashCode.
     * @return int
     * 
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getAddId())
                .append(getUserName()).toHashCode();
    }
}
