package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * value object for OperatingInstructionsManual table
 * 
 */
public class OperatingInstructionsManualVO extends VO implements Serializable {
	
	public static final String ORDER_BY_II = "ii";

	public static final String ORDER_BY_DESCRIPTION = "description";
	
	/**
	 * Identity rests on ii alone; description does not affect equals or hashCode.
	 */
	private Integer ii;
	/**
	 * Unlike the related value objects, description has no empty-string default and stays null
	 * until set.
	 */
	private String description;
	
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
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	/**
	* This method determines whether other object is an instance of
	* OperatingInstructionsManualVO
	* @return boolean
	*/
	public boolean equals(Object other) {
		if (!(other instanceof OperatingInstructionsManualVO)) return false;
			OperatingInstructionsManualVO castOther = (OperatingInstructionsManualVO) other;
			// Two objects whose ii is null compare equal.
			return new EqualsBuilder()
			.append(this.getIi(), castOther.getIi())
			.isEquals();
	}
	
	/**
	* This method is the hashCode method for The 
	* OperatingInstructionsManualVO
	* @return int
	*/
	public int hashCode() {
		return new HashCodeBuilder()
					.append(getIi())
					.toHashCode();
	}

}
