/*
 * Serializable composite key made of ii and employeeId, with value-based equals, hashCode and
 * toString built from the same two fields by Commons Lang builders.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EmployeeEducationPK implements Serializable {
  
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
        // instanceof is false for null, so equals(null) returns false; two keys whose ii are both
        // null still count as equal, because EqualsBuilder treats two nulls as equal.
        if ( !(other instanceof EmployeeEducationPK) ) return false;
        EmployeeEducationPK castOther = (EmployeeEducationPK) other;
        return new EqualsBuilder()
			.append(this.getIi(), castOther.getIi())
            .append(this.getEmployeeId(), castOther.getEmployeeId()).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash uses the same fields as equals, so equal keys hash alike. Changing a field
        // after storing the key in a hash set or map leaves it filed under the old hash.
        return new HashCodeBuilder()
			.append(getIi())
            .append(getEmployeeId()).toHashCode();
    }
}
