package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * value object for OperatingInstructionsManualItem table
 * 
 */
public class OperatingInstructionsManualItemVO extends VO implements Serializable {
	/**
	 * Only this key decides equality; the linked manual is ignored by equals, hashCode and
	 * toString.
	 */
	private OperatingInstructionsManualItemPK pk;
	private OperatingInstructionsManualVO operatingInstructionsManual = null;

	/**
	 * This method is the getter for the 'pk' variable
	 * 
	 * @return OperatingInstructionsManualItemPK
	 */
	public OperatingInstructionsManualItemPK getPk() {
		return pk;
	}

	/**
	 * This method is the setter for the 'pk' variable
	 * 
	 * @param OperatingInstructionsManualItemPK
	 */
	public void setPk(OperatingInstructionsManualItemPK pk) {
		this.pk = pk;
	}

	/**
	 * This method is the getter for the 'operatingInstructionsManual' variable
	 * 
	 * @return OperatingInstructionsManualVO
	 */
	public OperatingInstructionsManualVO getOperatingInstructionsManual() {
		return operatingInstructionsManual;
	}

	/**
	 * This method is the setter for the 'operatingInstructionsManual' variable
	 * 
	 * @param OperatingInstructionsManualVO
	 */
	public void setOperatingInstructionsManual(OperatingInstructionsManualVO operatingInstructionsManual) {
		this.operatingInstructionsManual = operatingInstructionsManual;
	}

	/**
	 * This method returns a String representation of this class.
	 * 
	 * @return String
	 */
	public String toString() {
		// Prints only the key, not the linked manual.
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * This method determines whether other object is an instance of
	 * OperatingInstructionsManualItemVO
	 * 
	 * @return boolean
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OperatingInstructionsManualItemVO))
			return false;
		OperatingInstructionsManualItemVO castOther = (OperatingInstructionsManualItemVO) other;
		// EqualsBuilder accepts null keys, so two items with no pk compare equal instead of
		// throwing.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * This method is the hashCode method for The OperatingInstructionsManualItemVO
	 * 
	 * @return int
	 */
	public int hashCode() {
		// A null pk hashes without an exception, consistent with the null handling in equals.
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

}
