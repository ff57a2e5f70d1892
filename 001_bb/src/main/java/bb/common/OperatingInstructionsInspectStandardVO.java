package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * value object for OperatingInstructionsInspectStandard table
 * 
 */
public class OperatingInstructionsInspectStandardVO extends VO implements Serializable {
	
	/**
	 * These constants hold sort keys by property name; changing them changes which property a sort
	 * refers to.
	 */
	public static final String ORDER_BY_II = "ii";

	public static final String ORDER_BY_DESCRIPTION = "description";
	
	/**
	 * Identity rests on ii alone; description does not affect equals or hashCode, so two objects
	 * with the same ii and different descriptions are equal.
	 */
	private Integer ii;
	private String description = "";
	
	/**
	* This method is the getter for the 'ii' variable
	* @return Integer
	*/
	public Integer getIi() {
		return ii;
	}
	
	/**
	* This method is the setter for the 'ii' variable
	* @param Integer
	*/
	public void setIi(Integer ii) {
		this.ii = ii;
	}
	
	/**
	* This method is the getter for the 'description' variable
	* @return String
	*/
	public String getDescription() {
		return description;
	}
	
	/**
	* This method is the setter for the 'description' variable
	* @param String
	*/
	public void setDescription(String description) {
		this.description = description;
	}

	
	/**
	* This method returns a String representation of this class.
	* @return String
	*/
	public String toString() {
		// Prints only ii, the field used for identity.
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	/**
	* This method determines whether other object is an instance of
	* OperatingInstructionsInspectStandardVO
	* @return boolean
	*/
	public boolean equals(Object other) {
		if (!(other instanceof OperatingInstructionsInspectStandardVO)) return false;
			OperatingInstructionsInspectStandardVO castOther = (OperatingInstructionsInspectStandardVO) other;
			// Two objects whose ii is null compare equal.
			return new EqualsBuilder()
			.append(this.getIi(), castOther.getIi())
			.isEquals();
	}
	
	/**
	* This method is the hashCode method for The 
	* OperatingInstructionsInspectStandardVO
	* @return int
	*/
	public int hashCode() {
		return new HashCodeBuilder()
					.append(getIi())
					.toHashCode();
	}

}
