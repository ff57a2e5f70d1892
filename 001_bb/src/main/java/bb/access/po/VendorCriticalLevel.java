/*
 * Holds a critical level code and its description. equals, hashCode and toString depend only on
 * criticalLevel, so two levels with the same code and different descriptions are equal.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class represents a vendor critical level and its description.
 * 
 */
public class VendorCriticalLevel extends PO implements Serializable{
	// Fields
	 String criticalLevel = "";
	 /**
	  * Both fields have package access, so code in bb.access.po can read or assign them directly
	  * without the setters.
	  */
	 String description = "";

	// Default Constructor
	public VendorCriticalLevel() {
	}

	

	public String getCriticalLevel() {
		return criticalLevel;
	}



	public void setCriticalLevel(String criticalLevel) {
		this.criticalLevel = criticalLevel;
	}



	public String getDescription() {
		return description;
	}



	public void setDescription(String description) {
		this.description = description;
	}



	public String toString() {
		return new ToStringBuilder(this).append("VendorCriticalLevel",
				getCriticalLevel()).toString();
	}

	/**
	 * Returns false for null or other types. Two instances with null codes are equal under
	 * EqualsBuilder.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof VendorCriticalLevel))
			return false;
		VendorCriticalLevel castOther = (VendorCriticalLevel) other;
		return new EqualsBuilder().append(this.getCriticalLevel(),
				castOther.getCriticalLevel()).isEquals();
	}

	/**
	 * Built from the same field equals uses, so equal objects share a hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getCriticalLevel())
				.toHashCode();
	}
}
