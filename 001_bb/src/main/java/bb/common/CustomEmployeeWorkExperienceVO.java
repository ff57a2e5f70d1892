/*
 * Holds only a CustomEmployeeTrainPK key. Its equals, hashCode and toString delegate to that key's
 * own methods, so two of these objects match exactly when their keys match.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the custom employee work experience, copied to and from bb.access.po.CustomEmployeeWorkExperience by PVFactory.
 */
public class CustomEmployeeWorkExperienceVO extends VO implements Serializable {

    /**
     * Starts null rather than as an empty key; EqualsBuilder then treats two objects with no key
     * as equal.
     */
    private CustomEmployeeTrainPK pk;

    public CustomEmployeeWorkExperienceVO() {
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

    public boolean equals(Object other) {
        if (!(other instanceof CustomEmployeeWorkExperienceVO)) return false;
        CustomEmployeeWorkExperienceVO castOther = (CustomEmployeeWorkExperienceVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * The key's own hashCode feeds in, so the key's field must not change while this object sits
     * in a hash collection.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
