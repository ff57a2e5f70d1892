/*
 * Represents one employee work experience row whose identity is entirely its composite key;
 * equals, hashCode and toString all read only that key through getPk.
 */
package bb.access.po;

import bb.common.EmployeeWorkExperiencePK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent employee work experience; PVFactory copies it to and from EmployeeWorkExperienceVO.
 */
public class EmployeeWorkExperience extends PO implements Serializable {

    /**
     * Left null by the constructor. Avoid changing it while the object sits in a HashSet or
     * HashMap: hashCode is derived from it, so the entry would no longer be found.
     */
    private EmployeeWorkExperiencePK pk;

    public EmployeeWorkExperience() {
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
        if (!(other instanceof EmployeeWorkExperience)) return false;
        EmployeeWorkExperience castOther = (EmployeeWorkExperience) other;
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
