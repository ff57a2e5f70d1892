/*
 * Holds a work-experience entry that carries nothing but a key, reusing the CustomEmployeeTrainPK
 * type that CustomEmployeeTrain also uses. equals, hashCode and toString all read that key.
 */
package bb.access.po;

import bb.common.CustomEmployeeTrainPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent custom employee work experience; PVFactory copies it to and from CustomEmployeeWorkExperienceVO.
 */
public class CustomEmployeeWorkExperience extends PO implements Serializable {

    /**
     * Null until setPk is called, in which case any two keyless instances compare equal.
     */
    private CustomEmployeeTrainPK pk;

    public CustomEmployeeWorkExperience() {
    }

    public CustomEmployeeTrainPK getPk() {
        return this.pk;
    }

    public void setPk(CustomEmployeeTrainPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * The instanceof test keeps a CustomEmployeeTrain with an equal key from ever matching this
     * class.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomEmployeeWorkExperience)) return false;
        CustomEmployeeWorkExperience castOther = (CustomEmployeeWorkExperience) other;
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
