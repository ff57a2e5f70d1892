/*
 * Holds one employee training record whose only state is an EmployeeWorkExperiencePK. That key
 * alone drives equals, hashCode and toString, so instances with equal keys are interchangeable in
 * sets and maps.
 */
package bb.access.po;

import bb.common.EmployeeWorkExperiencePK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent employee training; PVFactory copies it to and from EmployeeTrainingVO.
 */
public class EmployeeTraining extends PO implements Serializable {

    /**
     * Null until setPk is called. Two instances with null keys compare equal, because
     * EqualsBuilder treats a null on each side as a match.
     */
    private EmployeeWorkExperiencePK pk;

    public EmployeeTraining() {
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
        if (!(other instanceof EmployeeTraining)) return false;
        EmployeeTraining castOther = (EmployeeTraining) other;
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
