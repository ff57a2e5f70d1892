package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * value object for OperatingInstructionsType table
 * 
 */
public class OperatingInstructionsTypeVO extends VO implements Serializable {
	
	public static final String ORDER_BY_II = "ii";

	public static final String ORDER_BY_DESCRIPTION = "description";
	
	public static final String ORDER_BY_SERIALNUMBERTYPE = "serialNumberType";
	
	/**
	 * Identity rests on ii alone; description and serialNumberType do not affect equals or
	 * hashCode.
	 */
	private Integer ii;
	/**
	 * Both text fields default to an empty string rather than null.
	 */
	private String description = "";
	private String serialNumberType = "";
	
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
	* OperatingInstructionsTypeVO
	* @return boolean
	*/
	public boolean equals(Object other) {
		if (!(other instanceof OperatingInstructionsTypeVO)) return false;
			OperatingInstructionsTypeVO castOther = (OperatingInstructionsTypeVO) other;
			// Two objects whose ii is null compare equal.
			return new EqualsBuilder()
			.append(this.getIi(), castOther.getIi())
			.isEquals();
	}
	
	/**
	* This method is the hashCode method for The 
	* OperatingInstructionsTypeVO
	* @return int
	*/
	public int hashCode() {
		return new HashCodeBuilder()
					.append(getIi())
					.toHashCode();
	}

	/**
	 * @return the serialNumberType
	 */
	public String getSerialNumberType() {
		return serialNumberType;
	}

	/**
	 * @param serialNumberType the serialNumberType to set
	 */
	public void setSerialNumberType(String serialNumberType) {
		this.serialNumberType = serialNumberType;
	}

}
