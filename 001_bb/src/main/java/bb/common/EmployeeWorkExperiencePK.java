/*
 * Serializable two-part key, ii plus employeeId, whose equals, hashCode and toString are all
 * derived from those two fields through Commons Lang builders.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EmployeeWorkExperiencePK implements Serializable {
  
  private Short ii = null;
  private String employeeId = "";

	public String getEmployeeId() {
		return employeeId;
	}
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	
	public Short getIi() {
		return ii;
	}
	public void setIi(Short ii) {
		this.ii = ii;
	}
	
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	
        return new ToStringBuilder(this)
			.append("ii", getIi())
            .append("employeeId", getEmployeeId()).toString();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // Null or any object that is not an EmployeeWorkExperiencePK is unequal. Otherwise both ii
        // and employeeId must match, with null matching null.
        if ( !(other instanceof EmployeeWorkExperiencePK) ) return false;
        EmployeeWorkExperiencePK castOther = (EmployeeWorkExperiencePK) other;
        return new EqualsBuilder()
			.append(this.getIi(), castOther.getIi())
            .append(this.getEmployeeId(), castOther.getEmployeeId()).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Built from the same fields as equals, so equal keys share a hash. The key is mutable, so
        // altering a field while it sits in a hash-based collection hides it from lookups.
        return new HashCodeBuilder()
			.append(getIi())
            .append(getEmployeeId()).toHashCode();
    }
}
