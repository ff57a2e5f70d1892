/*
 * Pairs an employee id with a home phone number, using id alone for equals, hashCode and toString.
 * Two instances with the same id are equal whatever phone numbers they hold.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the employee home, copied to and from bb.access.po.EmployeeHome by PVFactory.
 */
public class EmployeeHomeVO extends VO implements Serializable {

    /**
     * Both fields start as empty strings, not null.
     */
    private String id = "";
    private String homePhone = "";

    public EmployeeHomeVO() {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * homePhone is ignored; only the ids are compared, and null or other types return false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EmployeeHomeVO)) return false;
        EmployeeHomeVO castOther = (EmployeeHomeVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
