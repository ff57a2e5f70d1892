package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Primary Key class for OperatingInstructionsInspectStandardItemVO
 * 
 */
public class OperatingInstructionsInspectStandardItemPK implements Serializable {
	
	/**
	 * Identity of an item is the pair of operatingInstructionsNumber and ii; both fields take part
	 * in equals and hashCode, so changing either after the key is stored in a hash-based
	 * collection loses it there.
	 */
	private String operatingInstructionsNumber;
	private Integer ii;
	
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
	* This method is the getter for the 'operatingInstructionsNumber' variable
	* @return String
	*/
	public String getOperatingInstructionsNumber() {
		return operatingInstructionsNumber;
	}
	
	/**
	* This method is the setter for the 'operatingInstructionsNumber' variable
	* @param String
	*/
	public void setOperatingInstructionsNumber(String operatingInstructionsNumber) {
		this.operatingInstructionsNumber = operatingInstructionsNumber;
	}
	
	/**
	* This method returns a String representation of this class.
	* @return String
	*/
	public String toString() {
		return new ToStringBuilder(this).append("operatingInstructionsNumber", getOperatingInstructionsNumber()).append("ii", getIi()).toString();
	}

	/**
	* This method determines whether other object is an instance of
	* OperatingInstructionsInspectStandardItemPK
	* @return boolean
	*/
	public boolean equals(Object other) {
		// A subclass instance passes this instanceof test, so equality holds across subclasses
		// with the same two field values.
		if (!(other instanceof OperatingInstructionsInspectStandardItemPK)) return false;
			OperatingInstructionsInspectStandardItemPK castOther = (OperatingInstructionsInspectStandardItemPK) other;
			// EqualsBuilder treats two null fields as equal, so two keys with nothing set compare
			// equal.
			return new EqualsBuilder()
			.append(this.getOperatingInstructionsNumber(), castOther.getOperatingInstructionsNumber())
			.append(this.getIi(), castOther.getIi())
			.isEquals();
	}
	
	/**
	* This method is the hashCode method for The 
	* OperatingInstructionsInspectStandardItemPK
	* @return int
	*/
	public int hashCode() {
		// Must append the same fields as equals to keep the equals and hashCode contract.
		return new HashCodeBuilder()
					.append(getOperatingInstructionsNumber())
					.append(getIi())
					.toHashCode();
	}

}
