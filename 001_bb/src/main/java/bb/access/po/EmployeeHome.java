/*
 * Keeps an employee id with a home phone number; id is the sole basis of equals, hashCode and
 * toString, and both strings start as "".
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent employee home; PVFactory copies it to and from EmployeeHomeVO.
 */
public class EmployeeHome extends PO implements Serializable {

    private String id = "";
    private String homePhone = "";

    public EmployeeHome() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHomePhone() {
        return this.homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    /**
     * Only the id is printed; the phone number is left out.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Homes with equal ids are equal whatever their homePhone; null or another type gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EmployeeHome)) return false;
        EmployeeHome castOther = (EmployeeHome) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * 629 plus the id's String hash, or 629 when id is null.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
