/*
 * Serializable two-part key of engGroupId and empId, both starting empty, with equals and hashCode
 * built from both fields in the same order; toString is not overridden.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class EngGroupUserPK implements Serializable {
	
	private String engGroupId = "";
	private String empId = "";
	
	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
	}
	
	public String getEngGroupId() {
		return engGroupId;
	}
	public void setEngGroupId(String engGroupId) {
		this.engGroupId = engGroupId;
	}
	
	public boolean equals(Object other) {
	     // A null or differently typed argument fails the instanceof test, so equals returns
	     // false.
	     if ( !(other instanceof EngGroupUserPK) ) return false;
	     EngGroupUserPK castOther = (EngGroupUserPK) other;
	     return new EqualsBuilder()
	     .append(this.getEmpId(), castOther.getEmpId())
	         .append(this.getEngGroupId(), castOther.getEngGroupId()).isEquals();
	}

	public int hashCode() {
	 return new HashCodeBuilder()
			 .append(getEmpId())
	         .append(getEngGroupId()).toHashCode();
	} 
}
