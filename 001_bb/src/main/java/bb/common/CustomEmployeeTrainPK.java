/*
 * Single-field key wrapping a Long; equals, hashCode and toString all go through that one value.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the custom employee train; equal when all its fields are equal.
 */
public class CustomEmployeeTrainPK implements Serializable {

    /**
     * Starts null; two keys whose values are both null count as equal and hash alike.
     */
    private Long ii;

    public CustomEmployeeTrainPK() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Long values are compared with equals through EqualsBuilder, so separate Long objects holding
     * the same number match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomEmployeeTrainPK)) return false;
        CustomEmployeeTrainPK castOther = (CustomEmployeeTrainPK) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
