/*
 * Holds an employee training record whose whole identity is one key object; toString, equals and
 * hashCode all read only that key, so two instances with equal keys count as one in sets and maps.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the employee training, copied to and from bb.access.po.EmployeeTraining by PVFactory.
 */
public class EmployeeTrainingVO extends VO implements Serializable {

    /**
     * Starts null; two instances with null keys compare equal, and hashCode then gives 629, which
     * is the HashCodeBuilder start of 17 times 37.
     */
    private EmployeeWorkExperiencePK pk;

    public EmployeeTrainingVO() {
    }

    public EmployeeWorkExperiencePK getPk() {
        return this.pk;
    }

    public void setPk(EmployeeWorkExperiencePK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof EmployeeTrainingVO)) return false;
        EmployeeTrainingVO castOther = (EmployeeTrainingVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
